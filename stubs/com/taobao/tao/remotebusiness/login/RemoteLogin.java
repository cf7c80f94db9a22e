// Stand-in for the MTOP remote-business login registry: hands login questions on to the app's implementation.
package com.taobao.tao.remotebusiness.login;

public class RemoteLogin {
    private static IRemoteLogin sLoginImpl;

    public static synchronized void setLoginImpl(IRemoteLogin impl) {
        sLoginImpl = impl;
    }
}
