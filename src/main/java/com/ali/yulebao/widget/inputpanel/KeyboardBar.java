/*
 * Input bar for topic comments: an emoticon-aware edit field, a send button, a picture-count badge
 * and a PanelGroup holding a picture panel and an emoticon panel, all inside an AutoHeightLayout.
 * Taps on the emoticon icon and the picture holder switch panels according to the keyboard state
 * inherited from the parent class, and mPanelType records which panel is in front so that repeated
 * taps act as toggles. Emoticon taps and typing both write into the edit field, where a
 * 140-character cap is enforced. The text watcher and the picture listener keep the send button's
 * enabled state current. Keyboard and panel changes go to one KeyBoardBarViewListener, which also
 * receives the text and the picture list on send.
 */
package com.ali.yulebao.widget.inputpanel;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.yulebao.biz.topics.utils.TopicTextDecoder;
import com.ali.yulebao.widget.inputpanel.panel.IPanelGroup;
import com.ali.yulebao.widget.inputpanel.panel.PanelGroup;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.EmoticonPanel;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.IEmotPanelListener;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.bean.EmoticonBean;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.builder.Utils;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.utils.EmoticonsRexgexUtils;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.view.AutoHeightLayout;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.view.EmoticonsEditText;
import com.ali.yulebao.widget.inputpanel.panel.pic.IPicPanelListener;
import com.ali.yulebao.widget.inputpanel.panel.pic.PicPanel;
import com.ali.yulebao.widget.inputpanel.panel.pic.bean.PicBean;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

/**
 * 表情编辑输入条
 */
public class KeyboardBar extends AutoHeightLayout {

    private EmoticonPanel mEmoticonPanel;// 表情面板
    private PicPanel mPicPanel;// 图片面板

    private EmoticonsEditText eetChat;
    private ImageView ivEmoticon;
    private ImageView ivSend;

    private LinearLayout ly_foot_func;

    private PanelGroup mPanelGroup;

    private View vImgHolder;

    private View vEmoticonLeftDivider;

    private TextView tvCount;

    /**
     * Cap counted in chars of the edit field's text. It is checked before an emoticon is inserted
     * and again after any edit.
     */
    public static final int MAX_COMMENT_LENGTH = 140;

    /**
     * 当前输入的图片数量
     */
    private int mSelectedImgCount = 0;

    /**
     * Picture-holder tap. It first asks the picture panel to start picking if no image is
     * selected, then shows the picture panel. From NONE or BOTH it also shows the auto-height area
     * and closes the soft keyboard. From FUNC it switches only when the picture panel is not
     * already current. The emoticon icon is reset in both cases.
     */
    private View.OnClickListener mImgClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 看是否需要跳转去选图了...
            checkGoPickImg();
            switch (mKeyboardState) {
                case KEYBOARD_STATE_NONE:
                case KEYBOARD_STATE_BOTH:
                    show(IPanelGroup.PANEL_TYPE.PIC);
                    ivEmoticon.setImageResource(R.drawable.ic_topic_emoticon);
                    showAutoView();
                    Utils.closeSoftKeyboard(mContext);
                    break;

                case KEYBOARD_STATE_FUNC:
                    ivEmoticon.setImageResource(R.drawable.ic_topic_emoticon);
                    if (mPanelType != IPanelGroup.PANEL_TYPE.PIC) {// 互斥检查
                        show(IPanelGroup.PANEL_TYPE.PIC);
                    }
                    break;
            }
        }
    };

    /**
     * 检查一下是否需要自动跳转到选择图片页面
     */
    private void checkGoPickImg() {
        // mSelectedImgCount changes only in onPicsDataChanged, so each tap starts picking until a
        // data-change callback reports at least one image.
        if (mSelectedImgCount <= 0) {
            mPicPanel.fireGoAddPic();
        }
    }

    /**
     * Panel last passed to show(). The click listeners compare against it so they do not re-show
     * the panel that is already in front.
     */
    private IPanelGroup.PANEL_TYPE mPanelType = IPanelGroup.PANEL_TYPE.NONE;

    /**
     * Emoticon icon tap. From NONE or BOTH it opens the emoticon panel, shows the keyboard icon
     * and closes the soft keyboard. In FUNC, a tap while the emoticon panel is current returns to
     * typing: setEditableState(true) focuses the field and opens the soft keyboard, and the icon
     * goes back to the emoticon image. Otherwise it switches to the emoticon panel.
     */
    private View.OnClickListener mEmoticonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (mKeyboardState) {
                case KEYBOARD_STATE_NONE:
                case KEYBOARD_STATE_BOTH:
                    show(IPanelGroup.PANEL_TYPE.EMOTICON);
                    ivEmoticon.setImageResource(R.drawable.ic_topic_keyboard);
                    showAutoView();
                    Utils.closeSoftKeyboard(mContext);

                    break;

                case KEYBOARD_STATE_FUNC:
                    if (mPanelType == IPanelGroup.PANEL_TYPE.EMOTICON) {// 互斥检查
                        // 确保可编辑状态...
                        setEditableState(true);
                        ivEmoticon.setImageResource(R.drawable.ic_topic_emoticon);
                    } else {
                        show(IPanelGroup.PANEL_TYPE.EMOTICON);
                        ivEmoticon.setImageResource(R.drawable.ic_topic_keyboard);
                    }
                    break;

            }
        }

    };

    /**
     * Hands the raw text and the picture panel's current list to the listener. Nothing happens if
     * no listener is set, and the field is not cleared here.
     */
    private View.OnClickListener mSendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mKeyBoardBarViewListener != null) {
                mKeyBoardBarViewListener.onSendClicked(eetChat.getText().toString(),
                        mPicPanel == null ? null : mPicPanel.getOperation().getPicLists());
            }
        }

    };

    /**
     * 图片选择面板监听
     */
    private IPicPanelListener mIPicPanelListener = new IPicPanelListener() {


        @Override
        public void onPicAdded(PicBean picBean) {

        }

        @Override
        public void onPicDeletedManually(PicBean picBean) {
        }

        // A null list counts as empty. The stored count and the badge change only when tvCount
        // exists, which initView provides. The badge is hidden at zero: three pictures show "3",
        // and removing them all hides it. The send button is then checked again because pictures
        // alone can enable it.
        @Override
        public void onPicsDataChanged(List<PicBean> picBeans) {
            int size = 0;
            if (picBeans == null) {
                size = 0;
            } else {
                size = picBeans.size();
            }

            if (tvCount != null) {
                mSelectedImgCount = size;
                tvCount.setText(String.valueOf(size));
                tvCount.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
            }

            if (eetChat != null) {
                updateSendBtnStatus(eetChat.getEditableText());
            }
        }

        @Override
        public void onGoAddPic() {
        }

    };

    /**
     * 表情面板监听
     */
    private IEmotPanelListener mEmotPanelListener = new IEmotPanelListener() {

        @Override
        public void onItemClick(EmoticonBean bean) {
            if (eetChat != null) {
                // Focus is forced first because losing focus makes the field unfocusable through
                // setEditableState(false), and the insert or delete below acts at the field's
                // cursor.
                eetChat.setFocusable(true);
                eetChat.setFocusableInTouchMode(true);
                eetChat.requestFocus();
                // Event type 1 works as backspace by sending a synthetic DEL key-down to the
                // field. Type 2 is ignored. Any other type is text to insert.
                if (bean.getEventType() == 1L) {
                    // 删除键
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    eetChat.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                } else if (bean.getEventType() == 2L) {
                    // 该类型事件不做处理

                } else {
                    int length = bean.getContent() == null ? 0 : bean.getContent().length();
                    // Rejects the whole emoticon instead of truncating it. With 138 chars and a
                    // 4-char content, 142 > 140, so the toast shows and nothing is inserted.
                    if (eetChat.getText().length() + length > MAX_COMMENT_LENGTH) {
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.topic_comment_cannot_input_more, MAX_COMMENT_LENGTH),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        int index = eetChat.getSelectionStart();
                        Editable editable = eetChat.getEditableText();
                        // A negative selection start means there is no cursor, so the content is
                        // appended. Otherwise it goes in at the cursor.
                        if (index < 0) {
                            editable.append(bean.getContent());
                        } else {
                            editable.insert(index, bean.getContent());
                        }
                    }
                }
            }
        }
    };

    public PanelGroup getPanelGroup() {
        return mPanelGroup;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        private CharSequence charSequence;

        private int editStart;

        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the reference that was passed in and the start of the edit. The length check
            // in afterTextChanged relies on this reference showing the edited text.
            charSequence = s;
            editStart = start;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trims the overflow from where the edit began. Pasting 5 chars at position 138 into a
            // 138-char text gives 143, so selLen is 3 and chars 138 to 141 are removed, leaving
            // 140. The delete fires this watcher again, which then finds 140 and only refreshes
            // the send button.
            if (charSequence.length() > MAX_COMMENT_LENGTH) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.topic_comment_cannot_input_more, MAX_COMMENT_LENGTH),
                        Toast.LENGTH_SHORT).show();
                int txtLenght = charSequence.length();
                int selLen = txtLenght - MAX_COMMENT_LENGTH;
                s.delete(editStart, editStart + selLen);
            }

            updateSendBtnStatus(s);
        }
    };

    /**
     * Inflates the bar's layout into this view before initView, which looks up the inflated
     * children.
     */
    public KeyboardBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ip_view_keyboardbar, this);
        initView();
    }

    private void initView() {
        ivSend = (ImageView) findViewById(R.id.iv_send);
        eetChat = (EmoticonsEditText) findViewById(R.id.et_chat);
        ivEmoticon = (ImageView) findViewById(R.id.iv_emoticon);
        vImgHolder = findViewById(R.id.fl_img_holder);
        vEmoticonLeftDivider = findViewById(R.id.v_emoticon_left_divider);

        ivSend = (ImageView) findViewById(R.id.iv_send);

        tvCount = (TextView) findViewById(R.id.tv_img_count);
        tvCount.setVisibility(View.GONE);

        ly_foot_func = (LinearLayout) findViewById(R.id.ly_foot_func);
        // Hands the function area to the parent layout as its auto-height view; showAutoView,
        // hideAutoView and the back-key check act on it.
        setAutoHeightLayoutView(ly_foot_func);

        ivEmoticon.setOnClickListener(mEmoticonClickListener);
        vImgHolder.setOnClickListener(mImgClickListener);
        ivSend.setOnClickListener(mSendClickListener);
        eetChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!eetChat.isFocused()) {
                    eetChat.setFocusable(true);// 点击聊天输入编辑框默认都可以获取焦点
                    eetChat.setFocusableInTouchMode(true);
                }

                // Returning false leaves the touch to the edit field itself. The listener only
                // restores the focusability that setEditableState(false) removed.
                return false;
            }
        });

        eetChat.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens the soft keyboard through setEditableState(true). Losing
                // focus makes the field unfocusable until a touch or an emoticon tap restores it.
                if (hasFocus) {// 当聊天编辑框获取到焦点时
                    setEditableState(true);
                } else {
                    setEditableState(false);
                }
            }
        });

        // 输入框大小
        eetChat.setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged() {
                // Posted, so the listener is told after the current resize callback returns, with
                // -1 as the height, as in show().
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mKeyBoardBarViewListener != null) {
                            mKeyBoardBarViewListener.OnKeyBoardStateChange(mKeyboardState, -1);
                        }
                    }
                });
            }
        });

        eetChat.addTextChangedListener(textWatcher);

        // The layout must provide both panels; the casts and the listener registration below
        // depend on them.
        mPanelGroup = (PanelGroup) findViewById(R.id.view_panelgroup);
        mPicPanel = (PicPanel) mPanelGroup.getPanel(IPanelGroup.PANEL_TYPE.PIC);// 图片Panel
        mEmoticonPanel = (EmoticonPanel) mPanelGroup.getPanel(IPanelGroup.PANEL_TYPE.EMOTICON);

        mPicPanel.registerListener(mIPicPanelListener);

        mEmoticonPanel.registerListener(mEmotPanelListener);
    }

    public String getEditTxtConent() {
        return eetChat.getText().toString();
    }

    /**
     * 设置编辑框框的文字...
     *
     * @param txt
     */
    public void setEditTxt(String txt) {
        if (eetChat != null) {
            if (txt != null) {
                // 把我们的CODE，解码下，放到到emoj编辑框里面去...
                String emoPresentTxt = TopicTextDecoder.getDecodeString(txt);
                // Decoded text is rendered into a fresh span builder by setTextFace and passed to
                // setInitText. A null txt goes straight to setText instead.
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(emoPresentTxt);
                mSpannableStringBuilder.clearSpans();
                EmoticonsRexgexUtils.setTextFace(getContext(), eetChat, emoPresentTxt, mSpannableStringBuilder, -2, -2);
                eetChat.setInitText(mSpannableStringBuilder);
            } else {
                eetChat.setText(txt);
            }
        }
    }

    /**
     * 设置编辑框框的提示文字...
     *
     * @param hintTxt
     */
    public void setEditHintText(String hintTxt) {
        if (eetChat != null) {
            eetChat.setHint(hintTxt);
        }
    }

    /**
     * 设置图片的游标是否是展示或者隐藏...
     */
    public void setPicIndicatorVisiable(boolean visiable) {
        // The picture holder and the divider to the left of the emoticon icon always have opposite
        // visibility.
        if (vImgHolder != null) {
            vImgHolder.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }

        if (vEmoticonLeftDivider != null) {
            vEmoticonLeftDivider.setVisibility(!visiable ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 设置可编辑状态
     *
     * @param b
     */
    public void setEditableState(boolean b) {
        if (b) {
            eetChat.setFocusable(true);
            eetChat.setFocusableInTouchMode(true);
            eetChat.requestFocus();
            Utils.openSoftKeyboard(eetChat);
        } else {
            // Disabling only removes focusability; it does not close the soft keyboard.
            eetChat.setFocusable(false);
            eetChat.setFocusableInTouchMode(false);
        }
    }

    /**
     * 展示指定类型的面板
     */
    public void show(IPanelGroup.PANEL_TYPE panelType) {
        // Recorded before the panel is shown, so the click listeners' toggle checks see the new
        // panel.
        mPanelType = panelType;// 记录一下当前视图状态...

        mPanelGroup.showPanel(panelType);
        // Posted, so the listener hears of the change after the current click handling ends, with
        // -1 as the height.
        post(new Runnable() {

            @Override
            public void run() {

                if (mKeyBoardBarViewListener != null) {
                    mKeyBoardBarViewListener.OnKeyBoardStateChange(mKeyboardState, -1);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the open function area, resets the icon and consumes the key.
                // Otherwise the key is dispatched normally.
                if (ly_foot_func != null && ly_foot_func.isShown()) {
                    hideAutoView();
                    ivEmoticon.setImageResource(R.drawable.ic_topic_emoticon);
                    return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 软键盘弹出
     */
    @Override
    public void OnSoftPop(final int height) {
        super.OnSoftPop(height);

        post(new Runnable() {

            @Override
            public void run() {
                // The icon resets because the soft keyboard, not the emoticon panel, is now in
                // front.
                ivEmoticon.setImageResource(R.drawable.ic_topic_emoticon);
                if (mKeyBoardBarViewListener != null) {
                    mKeyBoardBarViewListener.OnKeyBoardStateChange(mKeyboardState, height);
                }
            }
        });
    }

    @Override
    public void OnSoftClose(int height) {
        super.OnSoftClose(height);
        // Unlike OnSoftPop, closing and height changes reach the listener at once with the
        // reported height.
        if (mKeyBoardBarViewListener != null) {
            mKeyBoardBarViewListener.OnKeyBoardStateChange(mKeyboardState, height);
        }
    }

    @Override
    public void OnSoftChanegHeight(int height) {
        super.OnSoftChanegHeight(height);
        if (mKeyBoardBarViewListener != null) {
            mKeyBoardBarViewListener.OnKeyBoardStateChange(mKeyboardState, height);
        }
    }

    /**
     * 更新发送按钮的状态
     *
     * @param s
     */
    private void updateSendBtnStatus(Editable s) {
        // Enabled when the trimmed text is non-empty or the picture panel has images. "   " with
        // no pictures disables it; the same text with one picture enables it.
        if (s != null && s.toString() != null && s.toString().trim().length() > 0) {
            ivSend.setEnabled(true);
        } else {
            if (mPicPanel != null && mPicPanel.hasImgs()) {
                ivSend.setEnabled(true);
            } else {
                ivSend.setEnabled(false);
            }
        }
    }

    public void setOnKeyBoardBarViewListener(KeyBoardBarViewListener keyBoardBarViewListener) {
        mKeyBoardBarViewListener = keyBoardBarViewListener;
    }

    /**
     * Single listener, package-private and possibly null; every notification in this class checks
     * for null first.
     */
    KeyBoardBarViewListener mKeyBoardBarViewListener;

    public interface KeyBoardBarViewListener {

        /**
         * height is the value from the parent's soft-keyboard callbacks, or -1 when sent from
         * panel switches and field resizes.
         */
        void OnKeyBoardStateChange(int state, int height);

        void onSendClicked(String content, List<PicBean> picBeans);

    }

}
