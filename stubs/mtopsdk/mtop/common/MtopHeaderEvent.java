// Stand-in for the mtop client SDK's response-header event.
package mtopsdk.mtop.common;

import java.util.List;
import java.util.Map;

public class MtopHeaderEvent {

    private final Map<String, List<String>> header;

    public MtopHeaderEvent(Map<String, List<String>> header) {
        this.header = header;
    }

    public Map<String, List<String>> getHeader() {
        return header;
    }
}
