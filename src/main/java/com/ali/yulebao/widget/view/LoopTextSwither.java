/*
 * Cycles a one-line TextSwitcher through a list of texts, or through positions supplied by a
 * TextAdapter, moving to the next after a delay. Each item shown schedules the next through a
 * handler from UIHandlerFactory. That message comes back to handleMessage, which calls
 * showNextText again, so the loop runs as long as there are two or more items. A click reports the
 * position currently shown to an OnTextItemClickListener.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.ali.yulebao.utils.UIHandlerFactory;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class LoopTextSwither extends TextSwitcher implements UIHandlerFactory.Callback {
    private final int MSG_PLAY_NEXT_TEXT = 101;

    /**
     * Default delay between items, in milliseconds; setPlayDuration overrides it for later
     * scheduling.
     */
    final static int DELAY_NEXT_HEADLINE = 3000;

    private List<CharSequence> mTextList = null;
    /**
     * It is -1 until the first item is shown, so the first advance lands on 0.
     */
    private int mPlayIndex = -1;
    private int mDelay = DELAY_NEXT_HEADLINE;
    private OnTextItemClickListener mOnTextItemClickListener = null;
    private TextAdapter mTextAdapter = null;
    private Handler mPlayHandler = UIHandlerFactory.obtainUIHandler(this);

    /**
     * Set as the obj of each posted message, so hasMessages and removeMessages match only messages
     * that carry this token.
     */
    private Object mToken = new Object();

    public LoopTextSwither(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoopTextSwither(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        setInAnimation(context, R.anim.push_up_in);
        setOutAnimation(context, R.anim.push_up_out);
        // The first text also plays the in-animation.
        setAnimateFirstView(true);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnTextItemClickListener != null) {
                    int index = mPlayIndex;
                    // Clicks before any text is shown are ignored. With an adapter, the text
                    // passed on can be null when the index lies beyond the plain list.
                    if (index < 0) {
                        return;
                    }
                    CharSequence text = (mTextList != null && index < mTextList.size()) ? mTextList.get(index) : null;
                    mOnTextItemClickListener.onTextItemClick(index, text, v);
                }
            }
        });
        setDefaultFactory(context);
    }

    @Override
    public void setFactory(ViewFactory factory) {
        // clear view which are not inflated from factory
        removeAllViews();
        // ViewSwitcher's setFactory adds two views made by the factory, and the switcher accepts
        // at most two children, so any earlier children must be removed first.
        super.setFactory(factory);
    }

    private void setDefaultFactory(final Context context) {
        this.setFactory(new ViewFactory() {

            @Override
            public View makeView() {
                TextView tv = new TextView(context);
                tv.setMaxLines(1);
                return tv;
            }
        });
    }

    public void setTextList(List<CharSequence> textList) {
        this.mTextList = textList;
        showNextText();
    }

    /**
     * resume play
     */
    public void startPlay() {
        // Starts the cycle only when no advance is pending, so repeated calls do not start a
        // second timer.
        if (!mPlayHandler.hasMessages(MSG_PLAY_NEXT_TEXT, mToken)) {
            showNextText();
        }
    }

    public void setTextAdapter(TextAdapter mTextAdapter) {
        this.mTextAdapter = mTextAdapter;
    }

    public void setPlayDuration(int delay) {
        mDelay = delay;
    }

    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        mOnTextItemClickListener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Clears any other pending advance, so only the one that showNextText posts remains.
        mPlayHandler.removeMessages(MSG_PLAY_NEXT_TEXT, mToken);
        if (msg.what == MSG_PLAY_NEXT_TEXT) {
            showNextText();
        }
        return true;
    }

    private void showNextText() {
        // Nothing happens when both sources are empty.
        if ((mTextList == null || mTextList.size() == 0) && (mTextAdapter == null || mTextAdapter.getCount() == 0)) {
            return;
        }
        mPlayIndex++;
        int total = 0;
        // When an adapter is set, it takes priority over the list for both the count and how the
        // text is filled.
        if (mTextAdapter != null) {
            total = mTextAdapter.getCount();
        } else if (mTextList != null) {
            total = mTextList.size();
        }
        // Wraps around: with 3 items, index 2 advances to 3 and resets to 0.
        if (mPlayIndex >= total) mPlayIndex = 0;

        if (mTextAdapter != null) {
            mTextAdapter.fillText(this, mPlayIndex);
        } else {
            setText(mTextList.get(mPlayIndex));
        }

        // A single item is shown once with nothing scheduled, so it stays in place.
        if (mPlayHandler != null && total > 1) {
            Message msg = mPlayHandler.obtainMessage();
            msg.what = MSG_PLAY_NEXT_TEXT;
            msg.obj = mToken;
            mPlayHandler.sendMessageDelayed(msg, mDelay);
        }
    }

    public interface TextAdapter {
        public int getCount();

        public void fillText(TextSwitcher mTextSwitcher, int position);
    }

    interface OnTextItemClickListener {
        public void onTextItemClick(int position, CharSequence textItem, View container);
    }
}
