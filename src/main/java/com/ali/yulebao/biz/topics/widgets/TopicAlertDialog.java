/*
 * Wraps an Android Dialog that shows a content text and a single confirm button. builder() must be
 * called first, because it inflates the layout, finds both text views and creates the dialog.
 * setContent, setCancelable, setConfirm, setPara and show all use those fields and throw
 * NullPointerException without it. Each setter returns this, so the calls can be chained before
 * show().
 */
package com.ali.yulebao.biz.topics.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.taobao.android.taotv.yulebao.R;

/**
 * 自定义样式的Dialog
 */
public class TopicAlertDialog {
	private Dialog dialog;
	private TextView tvConfirm;
	private TextView tvContent;

	/**
	 * Extra value attached as the confirm button's tag, so the click listener can read it from the
	 * View it receives.
	 */
	private Object para = null;
	private Context context;

	public void setPara(Object para) {
		this.para = para;
		// The tag is set both here and in setConfirm, so para reaches the button whichever of the
		// two is called first.
		tvConfirm.setTag(para);
	}

	/**
	 * 初始化对话框
	 */
	public TopicAlertDialog(Context context) {
		this.context = context;
		WindowManager wind = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * 实例化布局
	 */
	public TopicAlertDialog builder() {
		// 设置对话框布局
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_topic_error_layout,
				null);

		// 内容
		tvContent = ((TextView) view.findViewById(R.id.tv_content));

		// 确定按钮
		tvConfirm = ((TextView) view.findViewById(R.id.v_confirm));

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.YlbAlertDialogStyle);
		dialog.setContentView(view);
		return this;
	}

	/**
	 * 设置内容
	 */
	public TopicAlertDialog setContent(final String content) {
		tvContent.setText(content);
		return this;
	}

	/**
	 * 设置Dialog是否可以取消
	 */
	public TopicAlertDialog setCancelable(final boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 设置确定按钮
	 */
	public TopicAlertDialog setConfirm(final String text,
			final View.OnClickListener listener) {
		tvConfirm.setText(text);
		tvConfirm.setTag(para);
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first and the dialog is dismissed afterwards. A null
				// listener throws only when the button is clicked.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
