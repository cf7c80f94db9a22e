// Stand-in for the MTOP remote-business login registry: takes the app's implementation; the mtop stand-in never asks it.
package com.taobao.tao.remotebusiness.login;

public class RemoteLogin {
    public static void setLoginImpl(IRemoteLogin impl) {
    }
}
