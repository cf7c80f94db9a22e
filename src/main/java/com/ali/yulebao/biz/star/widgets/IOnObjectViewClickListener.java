/*
 * Callback that widgets use to report a clicked view together with its bound model.
 */
package com.ali.yulebao.biz.star.widgets;

import android.view.View;

public interface IOnObjectViewClickListener {
    void onObjectClicked(View view, Object model);
}
