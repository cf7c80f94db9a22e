// Stand-in for the security JNI call context: index selects which of the app's key sets a call uses.
package com.taobao.securityjni.tools;

public class DataContext {
    public int index;
}
