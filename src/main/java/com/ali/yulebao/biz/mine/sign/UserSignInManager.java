/*
 * Keeps an in-memory flag for whether the current user has signed in today, and refreshes it from
 * the server on request. A check sends an API request through ApiHelper. A usable response updates
 * the flag and reports the result to an optional listener. A missing response or result leaves the
 * flag unchanged and is only logged.
 */
package com.ali.yulebao.biz.mine.sign;

import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.UserSignResult;
import com.ali.yulebao.net.pojo.resp.AppUserSignResp;
import com.ali.yulebao.utils.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserSignInManager {
    /**
     * Holder idiom: the JVM creates the instance once, on the first access to UserSignInHolder,
     * that is on the first getInstance call.
     */
    public static final UserSignInManager getInstance() {
        return UserSignInHolder.instance;
    }

    public static class UserSignInHolder {
        public static final UserSignInManager instance = new UserSignInManager();
    }

    /**
     * Last known sign state; false until a check succeeds or setSignState is called, and an
     * AtomicBoolean so reads and writes need no extra locking.
     */
    private AtomicBoolean mSignState = new AtomicBoolean(false);

    private UserSignInManager() {
    }

    public boolean isSign() {
        return mSignState.get();
    }

    public void setSignState(boolean s) {
        mSignState.set(s);
    }

    public void resetSignState() {
        setSignState(false);
    }

    public void checkSignState() {
        checkSignState(null);
    }

    /**
     * listener may be null, and it is called only after a successful response that carries a
     * result object.
     */
    public void checkSignState(final OnSignListener listener) {
        ApiHelper.checkUserSignIn(new ApiHelper.RequestListener<AppUserSignResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, AppUserSignResp appUserSignResp) {
                boolean ret = false;
                if (appUserSignResp != null) {
                    UserSignResult result = appUserSignResp.getResultObject();
                    if (result != null) {
                        LogUtil.v("Ansel", "=====" + result.getSigned());
                        // Any nonzero value counts as signed, e.g. 1 gives true and 0 gives false.
                        ret = Integer.valueOf(result.getSigned()) != 0;
                        mSignState.set(ret);
                        if (listener != null) {
                            listener.onSigned(ret);
                        }
                        return;
                    }
                }

                // An empty response or result goes to onError, which only logs, so the flag keeps
                // its previous value and the listener is not called.
                onError(null, 0, "", "");
            }

            @Override
            public void onError(IMTOPDataObject request, int errorCode, String errMsg, String extra) {
                LogUtil.v("Ansel", "sign error " + errMsg);
            }
        });
    }

    /**
     * Receives the sign state from a successful check.
     */
    public interface OnSignListener {
        void onSigned(boolean success);
    }
}
