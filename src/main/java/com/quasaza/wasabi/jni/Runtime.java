/*
 * Static native bindings for the runtime; every method except isPersonalized returns an int
 * status, and isPersonalized returns a boolean.
 */
package com.quasaza.wasabi.jni;

import com.quasaza.wasabi.drm.SdkInfo;

public final class Runtime {

    public static native int initializeEx(String configPath, String termsAndConditionsUrl);
    public static native int shutdown();
    public static native int getSdkInfo(SdkInfo sdkInfo);
    
    public static native int checkLicense(String serviceUrl);
    public static native int personalize(String serviceUrl);
    public static native boolean isPersonalized();
    
    public static native int processServiceToken(String serviceToken);
    
    /**
     * Property is fully qualified because this class is also named Runtime; the Object array is
     * the only way out for the property value.
     */
    public static native int getProperty(com.quasaza.wasabi.Runtime.Property propertyKey, Object[] propertyValue);
    public static native int setProperty(com.quasaza.wasabi.Runtime.Property propertyKey, Object propertyValue);
}
