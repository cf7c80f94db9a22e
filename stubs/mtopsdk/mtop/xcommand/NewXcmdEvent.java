// Stand-in for the mtop client SDK's server command event.
package mtopsdk.mtop.xcommand;

public class NewXcmdEvent {

    private final String value;

    public NewXcmdEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
