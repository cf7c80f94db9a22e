// Stand-in for the AliUser login SDK's login form: inflates the layout named in its options (ids accountInput, passwordInput, loginButton, registerButton) and signs in through AliUserLogin.
package com.ali.user.mobile.ui.custom.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.db.LoginHistoryOperater;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.register.ui.RegisterActivity;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.ui.custom.activity.LoginActivity;
import com.ali.user.mobile.utils.MonitorUtil;

public class LoginFragment extends Fragment implements View.OnClickListener {
    private static final String KEY_LAYOUT = "key_fragment_login";
    private static final String KEY_SHOW_INPUT_METHOD = "isNeedInputMethodPannel";
    private static final String KEY_HEAD_IMAGE = "headImage";
    private static final int REQUEST_REGISTER = 0x52;

    protected Activity mAttachedActivity;
    protected TextView mAccountInput;
    protected TextView mPasswordInput;
    protected View mLoginButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAttachedActivity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAttachedActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle options) {
        Bundle opts = options != null ? options : new Bundle();
        Context context = inflater.getContext();
        View view = inflater.inflate(resId(context, opts.getString(KEY_LAYOUT, "alimember_fragment_login"), "layout"),
                container, false);
        mAccountInput = (TextView) view.findViewById(resId(context, "accountInput", "id"));
        mPasswordInput = (TextView) view.findViewById(resId(context, "passwordInput", "id"));
        mLoginButton = view.findViewById(resId(context, "loginButton", "id"));
        if (mLoginButton != null) {
            mLoginButton.setOnClickListener(this);
        }
        int registerId = resId(context, "registerButton", "id");
        View register = registerId == 0 ? null : view.findViewById(registerId);
        if (register != null) {
            register.setOnClickListener(v -> startActivityForResult(new Intent(v.getContext(), RegisterActivity.class),
                    REQUEST_REGISTER));
        }
        int headImageId = resId(context, "alimember_account_headimage", "id");
        View headImage = headImageId == 0 ? null : view.findViewById(headImageId);
        if (headImage != null && !opts.getBoolean(KEY_HEAD_IMAGE, true)) {
            headImage.setVisibility(View.GONE);
        }
        initPageViews();
        onPage(text(mAccountInput), "taobao", "login");
        if (opts.getBoolean(KEY_SHOW_INPUT_METHOD, false) && mAccountInput != null) {
            mAccountInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mAccountInput, InputMethodManager.SHOW_IMPLICIT);
        }
        return view;
    }

    /** Fills the account field with the latest account in the login history. */
    protected void initPageViews() {
        HistoryAccount latest = LoginHistoryOperater.getInstance().getLatestHistory();
        if (latest != null && mAccountInput != null) {
            mAccountInput.setText(latest.showLoginId);
        }
    }

    /** A registration signs the new account in, so the login screen closes after it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK && mAttachedActivity != null) {
            mAttachedActivity.finish();
        }
    }

    protected void onPage(String currentAccount, String accountType, String page) {
        MonitorUtil.writeLog("page", page, accountType, mAttachedActivity);
    }

    @Override
    public void onClick(View v) {
        if (v != mLoginButton || v == null) {
            return;
        }
        MonitorUtil.writeLog("login", "loginButton", null, mAttachedActivity);
        closeInputMethod(v);
        String account = text(mAccountInput);
        String password = mPasswordInput == null ? "" : mPasswordInput.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(v.getContext(), "请输入账户名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(v.getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            LoginParam param = new LoginParam();
            param.loginAccount = account;
            param.loginPassword = password;
            AliUserLogin.login(param, mAttachedActivity instanceof LoginActivity
                    ? ((LoginActivity) mAttachedActivity).getNotifyCaller() : null);
        }
    }

    protected void closeInputMethod(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private static int resId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static String text(TextView view) {
        return view == null ? "" : view.getText().toString().trim();
    }
}
