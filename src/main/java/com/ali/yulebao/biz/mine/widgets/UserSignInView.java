/*
 * Displays the user's daily sign-in state and lets a tap perform the sign-in. The initial state
 * comes from UserSignInManager when the layout finishes inflating. A tap while not signed in calls
 * ApiHelper.userSignIn, and the response is handled on the UI thread. There, setIsSignIn updates
 * the label, icon and background, and the manager is given the new state. The result message is
 * shown as a toast, or in a reused UserSignInDialog when the flower-star setting is on, and a
 * missing response or result is handled like a request error.
 */
package com.ali.yulebao.biz.mine.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.biz.mine.sign.UserSignInManager;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.UserSignResult;
import com.ali.yulebao.net.pojo.resp.AppUserSignResp;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.ToastUtils;
import com.taobao.android.taotv.yulebao.R;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserSignInView extends LinearLayout implements View.OnClickListener {

    private TextView mSignTxt;
    private ImageView mSignImg;
    private View mSignContent;
    /**
     * Created the first time a successful result arrives while the flower-star setting is on, then
     * reused for later results.
     */
    private UserSignInDialog dialog;
    /**
     * Mirrors the last state passed to setIsSignIn; taps do nothing while it is true.
     */
    private boolean hasSignIn;

    public UserSignInView(Context context) {
        super(context);
    }

    public UserSignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserSignInView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        mSignTxt = (TextView) findViewById(R.id.user_flower_is_sign);
        mSignImg = (ImageView) findViewById(R.id.user_sign_icon);
        mSignContent = findViewById(R.id.user_sign_content);
        setOnClickListener(this);
        setIsSignIn(UserSignInManager.getInstance().isSign());
    }

    @Override
    public void onClick(View v) {

        // Requests are sent only while hasSignIn is false. The flag becomes true only when a
        // response is handled, so each tap before that sends its own request.
        if (!hasSignIn){
            UtUtil.pageAction("personal_signbutton");
            ApiHelper.userSignIn(new ApiHelper.RequestListener<AppUserSignResp>() {
                @Override
                public void onSuccess(IMTOPDataObject request, final AppUserSignResp appUserSignResp) {
                    // Views, the manager update and the dialog are touched only inside this
                    // runnable, which is posted to the UI thread.
                    YuleBaoApplication.getApplication().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean sign = false;
                            if (appUserSignResp!=null){
                                UserSignResult result = appUserSignResp.getResultObject();
                                if (result!=null){
                                    // Any nonzero signed value counts as signed in: 1 gives true
                                    // and 0 gives false. Either value is written back to both the
                                    // view and the manager.
                                    sign = Integer.valueOf(result.getSigned()) !=0;
                                    setIsSignIn(sign);
                                    UserSignInManager.getInstance().setSignState(sign);
                                    if (!SettingUtil.isFlowerStarEnabled()){
                                        // 没打开花星星功能 直接显示Toast
                                        ToastUtils.show(YuleBaoApplication.getApplication(), result.getToast());
                                    }else{
                                        // 打开花星星功能才显示用戶
                                        if (dialog==null){
                                            dialog = new UserSignInDialog(getContext());
                                        }
                                        dialog.setContentTxt(result.getToast());
                                        dialog.setJumpLink(result.getAfterSignH5Link());
                                        // If the reused dialog is already on screen, show is
                                        // skipped and its text and link are updated in place.
                                        if (!dialog.isShowing())
                                            dialog.show();
                                    }
                                    // Returning here stops a handled result from also reaching the
                                    // error toast below.
                                    return;
                                }
                            }
                            // Reached when the response or its result object is null; it reuses
                            // the error path so the user sees the failure toast.
                            onError(null, 0, "", "");
                        }
                    });




                }

                @Override
                public void onError(IMTOPDataObject request, int errorCode, String errMsg, String extra) {
                    YuleBaoApplication.getApplication().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(YuleBaoApplication.getApplication(), YuleBaoApplication.getApplication().getString(R.string.my_sign_in_failed));
                        }
                    });
                }
            });
        }

    }

    public void setIsSignIn(boolean isSign) {
        hasSignIn = isSign;
        // The signed state hides the icon and switches to the selected background; the else branch
        // restores the sign-in prompt.
        if (isSign){
            mSignTxt.setText(YuleBaoApplication.getApplication().getString(R.string.my_has_sign_in));
            mSignImg.setVisibility(View.GONE);
            mSignContent.setBackgroundResource(R.drawable.btn_mine_regiser_selected);
        }else{
            mSignTxt.setText(YuleBaoApplication.getApplication().getString(R.string.my_sign_in));
            mSignImg.setVisibility(View.VISIBLE);
            mSignContent.setBackgroundResource(R.drawable.fragment_my_sign_bg);
        }
    }
}
