// Stand-in for the mtop client SDK's upload task description.
package mtopsdk.mtop.upload.domain;

import mtopsdk.mtop.upload.DefaultFileUploadListener;

public class UploadFileInfo {

    private String filePath;
    private String bizCode;
    private String ownerNick;
    private DefaultFileUploadListener listener;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    /** The uploader's nick as the backend knows it from the session; set when the upload finishes. */
    public String getOwnerNick() {
        return ownerNick;
    }

    public void setOwnerNick(String ownerNick) {
        this.ownerNick = ownerNick;
    }

    public DefaultFileUploadListener getListener() {
        return listener;
    }

    public void setListener(DefaultFileUploadListener listener) {
        this.listener = listener;
    }
}
