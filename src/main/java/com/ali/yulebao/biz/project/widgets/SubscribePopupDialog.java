/*
 * Shows a centered popup that collects a phone number and an app-notification choice, then sends a
 * subscribe request for one bound item. The caller creates it and then calls requestSubScribe,
 * which stores the item id, project item and an optional listener and shows the dialog. Confirm
 * validates the number and calls updateSubscribeStatus, which forwards the API result to the
 * caller's listener and posts a SubscribeEvent on the default EventBus. The dialog is registered
 * on that bus between onStart and onStop, so it receives its own event in onEventMainThread,
 * toasts the outcome and closes on success.
 */
package com.ali.yulebao.biz.project.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.resp.AppProjectSubscribeResp;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.util.event.SubscribeEvent;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.obfuscate.ObfuscateKeepField;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.taobao.android.taotv.yulebao.R;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.IMTOPDataObject;

@ObfuscateKeepField
public class SubscribePopupDialog extends Dialog implements View.OnClickListener {

    public interface OnPopViewDismissListener {
        void onDismiss();
    }

    private View mContentView = null;
    private View mCbAppNotifyContainer = null;
    private CheckBox mCbAppNotify = null;
    private EditText mEditText = null;
    private Button mBtnConfirm = null;
    private ImageButton mBtnClose = null;

    /**
     * Holds -1 until requestSubScribe supplies the real item id.
     */
    private long mBindItemId = -1l;
    /**
     * Blocks a second request while one is in flight; set in updateSubscribeStatus and cleared in
     * both API callbacks and on each requestSubScribe.
     */
    private boolean mIsRequsting = false;
    /**
     * True while the edit box holds the caller's default number. On confirm, such a number skips
     * the mobile format check, and the first tap on the field clears it.
     */
    private boolean mUsingDefault = false;
    /**
     * Follows this class's show and dismiss calls rather than the window's own state; read through
     * isVisible().
     */
    private boolean isVisible;
    private ApiHelper.RequestListener<AppProjectSubscribeResp> mSubscribeRespRequestListener = null;
    private DbProjectItem mDbProjectItem;

    public SubscribePopupDialog(Context context) {
        super(context, R.style.Theme_TopInBottomOutPopupMenu);
        init();
    }

    /**
     * Reports a page action through UtUtil and then builds the dialog; calling the constructor
     * directly skips that report.
     */
    public static SubscribePopupDialog create(Context context) {
        UtUtil.pageAction("baoxianmindwin_baoxianmindbutton");
        return new SubscribePopupDialog(context);
    }

    /**
     * Inflates the layout without a parent, so window sizing is left to setAtLocation. The edit
     * box, confirm, close, checkbox and checkbox container all route clicks to onClick. Outside
     * touches do not cancel the dialog, but Back does.
     */
    private void init() {
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_subscribe_layout,
                null);

        mCbAppNotify = (CheckBox) mContentView.findViewById(R.id.checkBox_app_alert);
        mCbAppNotifyContainer = mContentView.findViewById(R.id.checkbox_app_push_container);
        mEditText = (EditText) mContentView.findViewById(R.id.editText_phone_number);
        mBtnConfirm = (Button) mContentView.findViewById(R.id.button_confirm);
        mBtnClose = (ImageButton) mContentView.findViewById(R.id.btn_close);

        mCbAppNotify.setOnClickListener(this);
        mEditText.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        mCbAppNotifyContainer.setOnClickListener(this);

        setContentView(mContentView);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * Prepares and shows the dialog for one item. A non-empty default number is put in the field
     * and marked as default; a null or empty one leaves the field unchanged. The checkbox is reset
     * to checked on every call, and unchecking it reports a page action.
     */
    public void requestSubScribe(long bindItemId, String defaultPhoneNumber, DbProjectItem item,
                                 ApiHelper.RequestListener<AppProjectSubscribeResp> requestListener) {
        if (!StringUtils.isEmpty(defaultPhoneNumber)) {
            mEditText.setText(defaultPhoneNumber);
            mUsingDefault = true;
            mEditText.setOnClickListener(this);
        }

        mDbProjectItem = item;
        mIsRequsting = false;
        mSubscribeRespRequestListener = requestListener;
        mBindItemId = bindItemId;
        mCbAppNotify.setChecked(true);
        mCbAppNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    UtUtil.pageAction("baoxianmindwin_push");
                }
            }
        });
        show();
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are applied after super.show(), so they act on the window that is now
        // showing.
        setAtLocation();
        isVisible = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isVisible = false;
        // Drops the inflated view reference, so getContentView returns null after dismissal.
        mContentView = null;
    }

    /**
     * Centers the window and sets its width to the screen width minus one margin on each side. For
     * example, a 1080px screen with a 40px margin gives 1000px. Height wraps the content.
     */
    private void setAtLocation() {
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        int marginHorizontal = (int) getContext().getResources().getDimension(
                R.dimen.subscribe_dialog_margin_horizontal);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ScreenUtils.ScreenWidth - (2 * marginHorizontal);
        mWindow.setAttributes(lp);
    }

    public boolean isVisible() {
        return isVisible;
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means SubscribeEvents reach this dialog
        // only while it is started.
        EventBus.getDefault().register(this);
        UtUtil.enterPage("baoxianmindwin",
                "baoxianmindwin");
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        UtUtil.leavePage("baoxianmindwin");
        super.onStop();
    }

    @Override
    public void hide() {
        super.hide();
        // Treats hiding as dismissal, so the view reference and visible flag are reset as well.
        dismiss();
    }

    @ObfuscateKeepField
    public void onEventMainThread(SubscribeEvent event) {
        if (event != null) {
            int i = event.isSuccess() ? R.string.toast_subscribe_success
                    : R.string.toast_subscribe_fail;
            String info = getContext().getResources().getString(i);
            ToastUtils.show(getContext(), info);
            if (event.isSuccess()) {
                dismiss();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Tapping the phone field while it shows the default number empties the field. Tapping the
        // container row toggles the checkbox, so the whole row responds.
        switch (view.getId()) {
            case R.id.editText_phone_number:
                if (mUsingDefault) {
                    mEditText.setText(null);
                    mUsingDefault = false;
                }
                break;
            case R.id.checkbox_app_push_container:
                if (mCbAppNotify != null) {
                    mCbAppNotify.toggle();
                }
                break;
            case R.id.button_confirm:
                UtUtil.pageAction("baoxianmindwin_surebutton");
                String strphoneNumber = mEditText.getText().toString();
                // Empty input shows a prompt. A default number is accepted without a format check.
                // Any other input must pass StringUtils.isMobileNumber.
                if (StringUtils.isEmpty(strphoneNumber)) {
                    ToastUtils.show(getContext(), R.string.toast_input_phone_nubmer);
                } else if (mUsingDefault || checkPhoneNumber()) {
                    updateSubscribeStatus();
                } else {
                    ToastUtils.show(getContext(), R.string.toast_check_phone_nubmer);
                }
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    private boolean checkPhoneNumber() {
        return StringUtils.isMobileNumber(mEditText.getText().toString());
    }

    // 调用接口 修改关注的状态
    private void updateSubscribeStatus() {
        // A confirm while a request is pending is dropped, so repeated taps send at most one
        // request at a time.
        if (mIsRequsting) {
            return;
        }
        mIsRequsting = true;
        String phoneNumber = mEditText.getText().toString();
        boolean bCpMsg = mCbAppNotify.isChecked();
        // The phone-message flag is always sent as true; only the app flag follows the checkbox.
        boolean bPhoneMsg = true;

        // The number is saved to login preferences before the request is sent, so it stays saved
        // even if the request fails.
        LoginSetting.getPreferences(getContext()).setMobileNumber(phoneNumber);

        ApiHelper.updateSubscribeStatus(mBindItemId, phoneNumber, bCpMsg, bPhoneMsg,
                new ApiHelper.RequestListener<AppProjectSubscribeResp>() {

                    // The caller's listener runs before the event is posted. The event's success
                    // follows response.isBusinessSuccess(), so a completed call can still post a
                    // failed event.
                    @Override
                    public void onSuccess(IMTOPDataObject request,
                                          AppProjectSubscribeResp response) {
                        mIsRequsting = false;
                        if (mSubscribeRespRequestListener != null) {
                            mSubscribeRespRequestListener.onSuccess(request, response);
                        }
                        if (response.isBusinessSuccess()) {
                            EventBus.getDefault().post(new SubscribeEvent(mDbProjectItem, true));
                        } else {
                            EventBus.getDefault().post(new SubscribeEvent(mDbProjectItem, false));
                        }
                    }

                    @Override
                    public void onError(IMTOPDataObject request, int errorCode, String errMsg,
                                        String msgCode) {
                        // Every error posts a failed event, which makes this dialog toast the fail
                        // message and stay open.
                        mIsRequsting = false;
                        if (mSubscribeRespRequestListener != null) {
                            mSubscribeRespRequestListener.onError(request, errorCode, errMsg,
                                    msgCode);
                        }
                        EventBus.getDefault().post(new SubscribeEvent(mDbProjectItem, false));
                    }
                }
        );

    }
}
