// Stand-in for the mtop client SDK's server command listener.
package mtopsdk.mtop.xcommand;

public interface NewXcmdListener {

    void onEvent(NewXcmdEvent event);
}
