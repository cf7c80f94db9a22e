// Stand-in for the AliUser login SDK's registration screen: account name and password, a new account signed in at once.
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.login.AbsNotifyFinishCaller;
import com.ali.user.mobile.login.action.LoginResActions;
import com.ali.user.mobile.login.param.LoginParam;

public class RegisterActivity extends Activity {
    public static final String EXTRA_FROM_REGISTER = "from_register";

    private EditText mAccount;
    private EditText mPassword;

    /** A success is announced as a login from registration and closes the screen; a failure shows its message. */
    private final AbsNotifyFinishCaller mNotifyCaller = new AbsNotifyFinishCaller() {
        @Override
        public void notifyFinish(String action, String message) {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
            }
            if (LoginResActions.LOGIN_SUCCESS_ACTION.equals(action)) {
                Intent intent = new Intent(action);
                intent.setPackage(getPackageName());
                intent.putExtra(EXTRA_FROM_REGISTER, true);
                sendBroadcast(intent);
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册");
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        mAccount = new EditText(this);
        mAccount.setHint("账户名");
        mPassword = new EditText(this);
        mPassword.setHint("密码（至少6位）");
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button submit = new Button(this);
        submit.setText("注册");
        submit.setOnClickListener(v -> submit());
        form.addView(mAccount);
        form.addView(mPassword);
        form.addView(submit);
        setContentView(form);
    }

    private void submit() {
        LoginParam param = new LoginParam();
        param.loginAccount = mAccount.getText().toString().trim();
        param.loginPassword = mPassword.getText().toString();
        if (TextUtils.isEmpty(param.loginAccount)) {
            Toast.makeText(this, "请输入账户名", Toast.LENGTH_SHORT).show();
        } else if (param.loginPassword.length() < 6) {
            Toast.makeText(this, "密码至少6位", Toast.LENGTH_SHORT).show();
        } else {
            AliUserLogin.register(param, mNotifyCaller);
        }
    }
}
