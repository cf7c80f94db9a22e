// Stand-in for the mtop client SDK's download-progress event.
package mtopsdk.mtop.common;

public class MtopProgressEvent {

    private final long size;
    private final long total;

    public MtopProgressEvent(long size, long total) {
        this.size = size;
        this.total = total;
    }

    public long getSize() {
        return size;
    }

    public long getTotal() {
        return total;
    }
}
