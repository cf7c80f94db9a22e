/*
 * Shows a topic discussion count beside an animated fish image and fades the whole view in and
 * out. Inflation builds two alpha animators, finds the children and takes the frame animation from
 * the fish image's drawable. show() and hide() start or stop that frame animation and run the
 * matching fade, cancelling the opposite fade first. Taps on the count text or the fish holder are
 * passed to one outside listener, with this whole view as the source.
 */
package com.ali.yulebao.biz.star.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.taotv.yulebao.R;

public class TopicBubbleCountView extends LinearLayout implements View.OnClickListener {

	private View vFishballHolder;
	private TextView tvCount; // 话题讨论数
	private ImageView ivFishBall; // 吐泡泡鱼

	private AnimationDrawable animDrawable;
	private View.OnClickListener mOnClickListener;
	private ObjectAnimator showAnimator, hideAnimator;

	public TopicBubbleCountView(Context context) {
		super(context);
	}

	public TopicBubbleCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopicBubbleCountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		// show() and hide() use the animators and animDrawable set in this method, so neither may
		// be called before inflation finishes.
		initAnims();

		vFishballHolder = findViewById(R.id.v_topic_fishball_holder);
		tvCount = (TextView) findViewById(R.id.tvTopicCount);
		ivFishBall = (ImageView) findViewById(R.id.ivTopicFishball);
		// The fish image's drawable in the layout must be an AnimationDrawable, or this cast
		// throws.
		animDrawable = (AnimationDrawable) ivFishBall.getDrawable();

		tvCount.setOnClickListener(this);
		vFishballHolder.setOnClickListener(this);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnClickListener = l;
	}

	@Override
	public void onClick(View view) {
		if (mOnClickListener != null) {
			// Passes this view rather than the tapped child, so the outside listener cannot tell
			// which child was tapped.
			mOnClickListener.onClick(TopicBubbleCountView.this);
		}
	}

	public void setTopicInfoLabel(String text) {
		tvCount.setText(text);
	}

	private void initAnims() {
		// With a single value, ofFloat animates from the current alpha to 1. A show that
		// interrupts a hide therefore fades in from whatever alpha the hide had reached.
		showAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f);
		showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		showAnimator.setDuration(300L);
		showAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) { }

			@Override
			public void onAnimationEnd(Animator animator) {
				// show() makes the view visible before the fade starts; it stays visible once
				// the fade ends.
				setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animator) { }

			@Override
			public void onAnimationRepeat(Animator animator) { }
		});

		// Fades to 0 over 150 ms, twice as fast as the 300 ms show. The end callback then sets
		// GONE, which removes the view from layout.
		hideAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f);
		hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		hideAnimator.setDuration(150L);
		hideAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) { }

			@Override
			public void onAnimationEnd(Animator animator) {
				setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animator) { }

			@Override
			public void onAnimationRepeat(Animator animator) { }
		});
	}

	public void show() {
		if (!animDrawable.isRunning()) {
			animDrawable.start();
		}
		if (getVisibility() != View.VISIBLE || hideAnimator.isRunning()) {
			// Cancelling a running fade also fires its onAnimationEnd. So an interrupted hide
			// first sets GONE, and then the view is made visible and the show fade starts.
			hideAnimator.cancel();
			setVisibility(View.VISIBLE);
			showAnimator.start();
		}
	}

	public void hide() {
		if (animDrawable.isRunning()) {
			animDrawable.stop();
		}
		// If the view is already GONE there is nothing to fade, but the fish frame animation above
		// is stopped anyway.
		if (getVisibility() != View.GONE) {
			// Cancelling a running show fires its end callback, which sets VISIBLE. The hide fade
			// that starts next sets GONE again when it ends.
			showAnimator.cancel();
			hideAnimator.start();
		}
	}
}
