// Stand-in for the WindVane camera plug-in: takes the upload service class the app registers; nothing here calls it.
package android.taobao.windvane.jsbridge.api;

public class WVCamera {
    public static void registerUploadService(Class<?> service) {
    }
}
