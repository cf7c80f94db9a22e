/*
 * A FrameFragment whose onCreateView returns null, so it provides no view; UserActivity starts it
 * as its first fragment.
 */
package com.ali.yulebao.biz.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.widget.framework.FrameFragment;
import com.ali.yulebao.widget.framework.FrameMessage;

public class LoginFragment extends FrameFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			FrameMessage msg) {
		return null;
	}
}
