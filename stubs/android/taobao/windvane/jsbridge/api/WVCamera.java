// Stand-in for the WindVane camera plug-in: keeps the upload service class the app registers.
package android.taobao.windvane.jsbridge.api;

public class WVCamera {
    private static Class<?> sUploadService;

    public static synchronized void registerUploadService(Class<?> service) {
        sUploadService = service;
    }
}
