// Stand-in for the mtop client SDK's default callback: subclasses override what they need.
package mtopsdk.mtop.common;

public class DefaultMtopCallback implements MtopCallback.MtopFinishListener, MtopCallback.MtopHeaderListener,
        MtopCallback.MtopProgressListener {

    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
    }

    @Override
    public void onHeader(MtopHeaderEvent event, Object context) {
    }

    @Override
    public void onDataReceived(MtopProgressEvent event, Object context) {
    }
}
