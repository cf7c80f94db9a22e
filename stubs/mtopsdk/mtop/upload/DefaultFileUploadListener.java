// Stand-in for the mtop client SDK's upload listener; subclasses override the steps they follow.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class DefaultFileUploadListener {

    public void onStart() {
    }

    public void onProgress(int progress) {
    }

    /** type: "FILE", "NETWORK" or "SERVER"; code: the backend's ret code or a local one. */
    public void onError(String type, String code, String desc) {
    }

    public void onFinish(UploadFileInfo info, String url) {
    }
}
