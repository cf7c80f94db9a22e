// Stand-in for the AliUser login SDK's login screen: hosts the login fragment (the app's custom one when configured).
package com.ali.user.mobile.ui.custom.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.login.AbsNotifyFinishCaller;
import com.ali.user.mobile.login.action.LoginResActions;
import com.ali.user.mobile.ui.custom.config.LoginUIConfig;
import com.ali.user.mobile.ui.custom.fragment.LoginFragment;

public class LoginActivity extends FragmentActivity {
    /** Shows the message, tells the app, and closes the screen unless the login failed (the user may retry). */
    private final AbsNotifyFinishCaller mNotifyCaller = new AbsNotifyFinishCaller() {
        @Override
        public void notifyFinish(String action, String message) {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
            AliUserLogin.sendAction(LoginActivity.this, action);
            if (!LoginResActions.LOGIN_FAIL_ACTION.equals(action)) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            LoginUIConfig config = AliUserLogin.mUIConfig;
            LoginFragment fragment;
            try {
                fragment = config != null && config.customFragment != null ? config.customFragment.newInstance()
                        : new LoginFragment();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create login fragment", e);
            }
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    public AbsNotifyFinishCaller getNotifyCaller() {
        return mNotifyCaller;
    }

    /** The user left the login: the caller is told it was cancelled. */
    public void finishCurrentAndNotify() {
        AliUserLogin.getLoginCaller().cancelLogin(mNotifyCaller);
    }

    @Override
    public void onBackPressed() {
        finishCurrentAndNotify();
    }
}
