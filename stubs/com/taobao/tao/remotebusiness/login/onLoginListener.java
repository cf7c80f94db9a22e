// Stand-in for the MTOP remote-business login listener handed to IRemoteLogin.login.
package com.taobao.tao.remotebusiness.login;

public interface onLoginListener {
}
