// Stand-in for the mtop client SDK's callback interfaces; every listener kind extends MtopCallback.
package mtopsdk.mtop.common;

public interface MtopCallback {

    interface MtopFinishListener extends MtopCallback {
        void onFinished(MtopFinishEvent event, Object context);
    }

    interface MtopHeaderListener extends MtopCallback {
        void onHeader(MtopHeaderEvent event, Object context);
    }

    interface MtopProgressListener extends MtopCallback {
        void onDataReceived(MtopProgressEvent event, Object context);
    }

    interface MtopCacheListener extends MtopCallback {
        void onCached(MtopCacheEvent event, Object context);
    }
}
