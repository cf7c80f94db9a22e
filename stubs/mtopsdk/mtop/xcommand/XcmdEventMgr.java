// Stand-in for the mtop client SDK's server command hub: a reply carrying an "x-xcmd" header is passed to the listeners.
package mtopsdk.mtop.xcommand;

import java.util.concurrent.CopyOnWriteArrayList;

public class XcmdEventMgr {

    private static final XcmdEventMgr INSTANCE = new XcmdEventMgr();

    private final CopyOnWriteArrayList<NewXcmdListener> listeners = new CopyOnWriteArrayList<NewXcmdListener>();

    public static XcmdEventMgr getInstance() {
        return INSTANCE;
    }

    public void addNewXcmdListener(NewXcmdListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeNewXcmdListener(NewXcmdListener listener) {
        listeners.remove(listener);
    }

    public void onXcmd(String value) {
        for (NewXcmdListener l : listeners) {
            l.onEvent(new NewXcmdEvent(value));
        }
    }
}
