/*
 * Supplies login state to the remote business layer through IRemoteLogin: session validity comes
 * from LoginManager, while the shared static LoginContext is filled from LoginSetting whenever a
 * login event arrives. Each instance registers with EventManager in its constructor so that
 * onEvent receives those events.
 */
package com.ali.yulebao.bizCommon.web;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.util.event.EventManager;
import com.ali.yulebao.util.event.LogInOutEvent;
import com.ali.yulebao.utils.obfuscate.ObfuscateKeepField;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.onLoginListener;

public class WvPluginLogin implements IRemoteLogin {
    public final static LoginContext login = new LoginContext();

    public WvPluginLogin() {
        EventManager.getInstance().register(this);
    }

    @Override
    public void login(onLoginListener listener, boolean bShowLoginUI) {

    }

    @Override
    public boolean isSessionValid() {
        return LoginManager.isLogin();
    }

    @Override
    public boolean isLogining() {
        return false;
    }

    @Override
    public LoginContext getLoginContext() {
        return login;
    }

    // action 1: login
    @ObfuscateKeepField
    public void onEvent(LogInOutEvent e) {
        // Only action 1 copies nick, sid and user id into the static context, which all instances
        // share; other actions and a null event leave it unchanged.
        if (e != null && e.getAction() == 1) {
            LoginSetting setting = LoginSetting
                    .getPreferences(YuleBaoApplication.getApplication());
            login.nickname = setting.getNick();
            login.sid = setting.getSid();
            login.userId = setting.getUserId();
        }
    }


}
