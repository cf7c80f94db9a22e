// Stand-in for the WindVane photo upload service class that the app hands to WVCamera.
package android.taobao.windvane.extra.jsbridge;

public class TBUploadService {
}
