/*
 * Shows a centered dialog with a sign-in message. Its send button logs a page action, navigates to
 * a configured link and closes the dialog. The layout is built in the constructor, so
 * setContentTxt and setJumpLink can be called right after construction and before show. show and
 * dismiss keep their own isVisible flag, and hide goes through dismiss so the flag is cleared on
 * both paths.
 */
package com.ali.yulebao.biz.mine.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.util.UtUtil;
import com.taobao.android.taotv.yulebao.R;

@SuppressWarnings("NullableProblems")
public class UserSignInDialog extends Dialog{

    private TextView mContentTxt;
    private Context mContext;

    public UserSignInDialog(Context context) {
        super(context, R.style.Theme_TopInBottomOutPopupMenu);
        mContext = context;
        initView();
    }

    /**
     * Set true in show and false in dismiss, and read through isVisible().
     */
    private boolean isVisible;
    private String link;
    public void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.user_sign_in_dialog, null, false);
        mContentTxt = (TextView) content.findViewById(R.id.user_sign_content);
        View send = content.findViewById(R.id.user_sign_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtUtil.pageAction("personal_sign_gotoflower");
                // Uses the link last passed to setJumpLink, which is null if none was set.
                NavController.from(mContext).toUri(link);
                dismiss();
            }
        });


        View close = content.findViewById(R.id.btn_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(content, lp);
        // A touch outside the dialog is ignored, while the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    public void setContentTxt(String content){
        mContentTxt.setText(content);
    }

    public void setJumpLink(String link){
        this.link = link;
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show, centering the window and sizing it to its content.
        setAtLocation();
        isVisible = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isVisible = false;
    }

    private void setAtLocation() {
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
    }

    public boolean isVisible(){
        return isVisible;
    }

    @Override
    public void hide() {
        super.hide();
        // A hidden dialog is also fully dismissed, so isVisible reads false afterwards.
        dismiss();
    }
}
