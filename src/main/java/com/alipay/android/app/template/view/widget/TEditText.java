/*
 * Wraps an Android EditText as a template element, built on the label element so that the property
 * parser (mProparser) drives hint, value, input type and focus. The owning TemplateWindow supplies
 * the keyboard, password and script services. inflateView creates the view, then fillElementView
 * sets it up by view type: month fields open a year/month picker on click, num fields get a
 * card-number key listener, and password and payword fields get password watchers. Other enabled
 * fields get a clean icon that empties the text when tapped. Each distinct text change fires the
 * oninput script or JS callback, and putJsConfig exposes selection, placeholder, oninput, input
 * and encryptValue to scripts.
 */
package com.alipay.android.app.template.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.app.template.ScriptPropertyType;
import com.alipay.android.app.template.TScriptConfigHelper;
import com.alipay.android.app.template.TemplatePasswordService;
import com.alipay.android.app.template.TemplateWindow;
import com.alipay.android.app.template.YearMonthPickerDialog;
import com.alipay.android.app.template.util.CardNoKeyListener;
import com.alipay.android.app.template.util.TemplateLayoutParams;
import com.alipay.android.app.template.util.UiUtil;
import com.alipay.android.app.template.view.LayoutType;
import com.alipay.android.app.template.view.ViewType;
import com.alipay.android.app.util.ResUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TEditText extends TLabel implements TextWatcher {

    /**
     * Set only while afterTextChanged runs onInput, so a handler that changes the text during its
     * own run does not call onInput again.
     */
    private boolean mOnInputEventFlag = false;
    /**
     * Same object as the inherited mTextView after inflateView; destroy sets both to null.
     */
    protected EditText mEditText = null;

    /**
     * Year and month chosen in the month picker, kept as strings. getValue and showMonthDialog
     * read them, and a tap on the clean icon resets both to empty.
     */
    private String mValiYear = "";
    private String mValiMonth = "";
    /**
     * JS method name set through setOninput; onInput uses it only when the parser has no oninput
     * script.
     */
    private String mOnInputFuncKey = "";
    /**
     * Last picker dialog shown, kept so that a second picker is not opened while this one is still
     * showing.
     */
    private Dialog mMonthDialog;
    private Drawable mCleanDrawable = null;
    
    /**
     * True only while the clean drawable is set as the right compound drawable; onTouch hit-tests
     * the icon only then.
     */
    private boolean isCleanIconShowing = false;
    /**
     * Hit box of the clean icon, recomputed on every touch while the icon shows.
     */
    private int mLeft;
    private int mRight;
    private int mTop;
    private int mBottom;

    /**
     * Sticky focus request, set by requestFocus or by the parser's isFocus flag; once true it
     * stays true, so every later fillElementView asks for focus again.
     */
    private boolean mIsfocus = false;
    /**
     * Key listener removed by setEnabled(false), kept so that setEnabled(true) can restore it.
     */
    private KeyListener mSavedKeyListener = null;

    public TEditText(TemplateLayoutParams views, TemplateWindow window) {
        super(views, window);
        mMonthDialog = null;
    }

    /**
     * Makes the new EditText the view that the inherited label code and the parser work on.
     * mLastText starts as the parser's text, so a later change to identical text does not fire
     * oninput. The clean drawable comes from a drawable resource looked up by name and is padded
     * with white.
     */
    @Override
    void inflateView(Activity activity) {
        mEditText = new EditText(activity);
        mTextView = mEditText;
        mProparser.view = mTextView;
        mLastText = mProparser.text;
        mCleanDrawable = UiUtil.getPaddingDrawable(Color.WHITE, ResUtils.getResourceId(activity, "template_clean_icon", "drawable",
            "com.alipay.android.app.dev.demo"), activity.getResources());
    }
    
    /**
     * Shows the clean icon only for enabled, non-payword fields that have text and a loaded
     * drawable, and otherwise clears every compound drawable. Payword and disabled fields are not
     * touched at all here.
     */
    private void setCleanIcon() {
        if (mProparser.viewType != ViewType.payword && !mProparser.isDisabled) {
            if (TextUtils.isEmpty(mEditText.getText()) || mCleanDrawable == null) {
                isCleanIconShowing = false;
                mEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                isCleanIconShowing = true;
                mEditText.setOnTouchListener(this);
                mEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, mCleanDrawable, null);
            }
        }
    }

    /**
     * Selection asked for by script, possibly before the view is filled; -1 means unset. It is
     * applied only when start >= 0 and end > start: (2,5) selects three characters, while (3,3)
     * and (-1,4) are ignored.
     */
    private int mSelectionStart = -1;
    private int mSelectionEnd = -1;
    @Override
    public void fillElementView(Activity activity) {
        // With the background removed, reflection sets the private cursor drawable resource of
        // TextView to 0. Any exception, such as the field being absent, is swallowed and the
        // cursor keeps its default look.
        mEditText.setBackgroundDrawable(null);
        mEditText.setCursorVisible(true);
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(mTextView, 0);
        } catch (Exception e) {
        }
        // The label's own fill runs after the cursor setup and before the type-specific setup
        // below.
        super.fillElementView(activity);
        // Month fields cannot take focus or typed input. A click reaches onClick, which opens the
        // picker.
        if (mProparser.viewType == ViewType.month) {
            mEditText.setCursorVisible(false);
            mEditText.setFocusable(false);
            mEditText.setClickable(true);
            mEditText.setOnClickListener(this);
        } else {
            // The CardNoKeyListener set here is what setEnabled(false) later saves and
            // setEnabled(true) restores.
            if (mProparser.viewType == ViewType.num && mEditText != null) {
                mEditText.setKeyListener(CardNoKeyListener.getInstance());
            }
            mEditText.setFocusable(!mProparser.isDisabled);
            mEditText.setOnTouchListener(this);
            // These click and focus listeners are installed only when the window has a template
            // keyboard service.
            if (mWindow.getTemplateKeyboardService() != null) {
                mEditText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mProparser != null) {
                            // Payword fields move the cursor to the end on click and on focus, so
                            // typing always appends.
                            if (mEditText != null && mProparser.viewType == ViewType.payword) {
                                mEditText.setSelection(mEditText.getEditableText().length());
                            }
                        }
                        showKeyboard();
                    }
                });
                mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            if (mProparser != null) {
                                if (mEditText != null && mProparser.viewType == ViewType.payword) {
                                    mEditText.setSelection(mEditText.getEditableText().length());
                                }
                            }

                            // When this field uses the template keyboard, that keyboard is first
                            // hidden on the current decor view and then shown again through
                            // showKeyboard.
                            if (mWindow != null
                                    && !UiUtil.isUseDefaultKeyboard(getElementType(), mProparser.keyboard)
                                    && !mWindow.isDefaultKeyboard()) {
                                DecorViewInfo info = getCurrentDecorView();
                                mWindow.getTemplateKeyboardService().hideKeyboard(info.decorView);
                            }

                            // The keyboard opens on focus only when the body element's opacity is
                            // above 0.1.
                            if (mWindow != null && mWindow.getBodyElement().getProparser().opacity > 0.1) {
                                showKeyboard();
                            }
                        }
                    }
                });
            }
            // Sets the icon from the text present at this point; the watcher added below keeps it
            // up to date on later edits.
            setCleanIcon();
        }
        mEditText.setSingleLine();
        mEditText.setHorizontallyScrolling(true);
        mEditText.getViewTreeObserver().addOnGlobalLayoutListener(this);
        if (!TextUtils.isEmpty(mProparser.hint)) {
            mTextView.setHint(markUp(mProparser.hint));
        }

        if (!TextUtils.isEmpty(mProparser.value)) {
            // The value is set before this object is added as a text watcher, so filling the field
            // does not fire oninput.
            mTextView.setText(markUp(mProparser.value));
        }
        
        // The password transformation is what hides the typed characters.
        if (mProparser.viewType == ViewType.password) {
            mEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // The password watchers are added before this watcher, so TextView calls them first on
        // each change.
        if((mProparser.viewType == ViewType.password || mProparser.viewType == ViewType.payword) && mWindow.getTemplatePasswordService() != null) {
            if(mProparser.viewType == ViewType.password) {
                mTextView.addTextChangedListener(new TPasswordTextWatcher(this));
            } else {
                mTextView.addTextChangedListener(new TSimplePasswordTextWatcher(this));
                
            }
        }
        mTextView.addTextChangedListener(this);
        // Focus is requested only when neither this element nor any ancestor uses LayoutType.NONE.
        mIsfocus = (mIsfocus || mProparser.isFocus);
        if(mIsfocus && isVisible()) {
            requestFocus();
        }

        // Disabled fields lose their compound drawables whatever their type, including month and
        // payword fields, which setCleanIcon skips.
        if (mProparser.isDisabled) {
            isCleanIconShowing = false;
            mEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Only fields that use the template keyboard get the safe soft-input setup.
        if (!mWindow.isDefaultKeyboard() && !UiUtil.isUseDefaultKeyboard(getElementType(), mProparser.keyboard)) {
            UiUtil.setSafeKeyboardSoftInput(activity, mEditText);
        }

        // Applies a selection stored through the script setters before the view was filled.
        if (mSelectionEnd > mSelectionStart && mSelectionStart >= 0) {
            mEditText.setSelection(mSelectionStart, mSelectionEnd);
        }
    }
    
    /**
     * Walks up the parent chain and returns false if this element or any ancestor has
     * LayoutType.NONE, and true otherwise.
     */
    private boolean isVisible() {
        boolean visible = false;
        if(mProparser.layoutType != LayoutType.NONE) {
            visible = true;
            TElement tempElement = getParentElement();
            while (tempElement != null) {
                if(tempElement.getProparser().layoutType == LayoutType.NONE) {
                    visible = false; 
                    break;
                }
                tempElement = tempElement.getParentElement();
            }
        }
        return visible;
    }

    /**
     * 显示键盘
     */
    void showKeyboard() {
        // Picks one of two paths. If the window or this field's keyboard setting calls for the
        // default keyboard, that keyboard is used; otherwise the template keyboard is used.
        // Disabled fields and a null window do nothing.
        if (mWindow != null && !mProparser.isDisabled) {
            // Reduces to: the window uses the default keyboard, or this field asks for it.
            if (mWindow.isDefaultKeyboard() || (!mWindow.isDefaultKeyboard() && UiUtil.isUseDefaultKeyboard(getElementType(), mProparser.keyboard))) {
                if(!mWindow.isDefaultKeyboard()) {
                    DecorViewInfo info = getCurrentDecorView();
                    mWindow.getTemplateKeyboardService().hideKeyboard(info.decorView);
                }
                // Before the window has run its fill-view step, the default keyboard is shown
                // after 600 ms; otherwise it is shown at once.
                int delay = 0;
                if (!mWindow.isExecutedFillView()) {
                    delay = 600;
                }
                mWindow.getDefaultKeyboardService().showKeyboard(mEditText, null, null, null, false, delay);
            } else {
                int delay = 0;
                DecorViewInfo info = getCurrentDecorView();
                final View decorView = info.decorView;
                final boolean isDialog = info.isDialog;
                // Hides the system keyboard. Its return value decides whether the template
                // keyboard is shown at once or after 200 ms.
                boolean anim = mWindow.getDefaultKeyboardService().hideKeyboard(decorView);
                // isFrame is true only for a non-dialog, non-fullscreen body. Then the content
                // view is used as is; otherwise checkKeyboardParent supplies a fallback when the
                // lookup found nothing.
                final boolean isFrame = (isDialog || mWindow.getBodyElement().isFullscreen()) ? false : true;
                
                // Parent by case: a dialog uses the view with id dialog_linear_layout inside its
                // root layout, a fullscreen body uses the window's keyboard parent view, and any
                // other body uses android.R.id.content.
                View keyBoardParent = null;
                if (!isDialog) {
                    if(mWindow.getBodyElement().isFullscreen()) {
                        keyBoardParent = mWindow.getKeyboardParentView();
                    } else {
                        keyBoardParent = (View) decorView.findViewById(android.R.id.content);
                    }
                } else {
                    keyBoardParent = (View) decorView.findViewById(ResUtils.getId("dialog_linear_layout"));
                }
                
                // Before fill view has run, the template keyboard call is posted on the EditText
                // 600 ms later with its own delay set to 0. Any throwable inside the posted call
                // is swallowed.
                if (!mWindow.isExecutedFillView()) {
                    delay = 600;
                    final View parent = keyBoardParent;
                    mEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(mWindow != null) {
                                    View keyBoardView = null;
                                    if (isFrame) {
                                        keyBoardView = parent;
                                    } else {
                                        keyBoardView = checkKeyboardParent(parent, decorView);
                                    }
                                    
                                    mWindow.getTemplateKeyboardService().showKeyboard(mEditText, UiUtil.getKeyboardType(getElementType()), decorView,
                                            keyBoardView, isDialog, 0);
                                }
                            } catch (Throwable e) {

                            }
                        }
                    }, delay);
                } else {
                    // For example, if hideKeyboard returned true, the template keyboard shows
                    // after 200 ms; if it returned false, it shows at once.
                    delay = (anim) ? 200 : 0;
                    View keyBoardView = null;
                    if (isFrame) {
                        keyBoardView = keyBoardParent;
                    } else {
                        keyBoardView = checkKeyboardParent(keyBoardParent, decorView);
                    }
                    mWindow.getTemplateKeyboardService().showKeyboard(mEditText, UiUtil.getKeyboardType(getElementType()), decorView, keyBoardView,
                            isDialog, delay);
                    // When UiUtil.isGTP8600() is true, the system keyboard is hidden again through
                    // the default service 200 ms later.
                    if (UiUtil.isGTP8600()) {
                        mEditText.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    if(mWindow != null) {
                                        mWindow.getDefaultKeyboardService().hideKeyboard(mEditText);
                                    }
                                } catch (Throwable e) {

                                }
                            }
                        }, 200);
                    }
                }

                
            }
        }
    }

    /**
     * 加载键盘对象
     */
    private View checkKeyboardParent(View keyboardParent, View decorView) {
        // Returns the given parent when it is non-null. Otherwise it looks up the layout named
        // flybird_main_layout in the decor view, stores it in the window as the keyboard parent,
        // and returns what the window then reports.
        View keyBoardParent = keyboardParent;
        if (keyboardParent == null) {
            int id = ResUtils.getResourceId(mWindow.getContext(), "flybird_main_layout", "id", "com.alipay.android.app");
            mWindow.setKeyboardParent((LinearLayout) decorView.findViewById(id));
            keyBoardParent = mWindow.getKeyboardParentView();
        }
        return keyBoardParent;
    }

    /**
     * 获得当前可操作窗口
     */
    private DecorViewInfo getCurrentDecorView() {
        // Finds the nearest body or dialog ancestor. This element must have one, because element
        // is dereferenced after the loop.
        DecorViewInfo info = new DecorViewInfo();

        TElement element = getParentElement();
        while (element != null) {
            ViewType type = element.getElementType();
            if (type == ViewType.body || type == ViewType.dialog) {
                break;
            }
            element = element.getParentElement();
        }
        boolean isDialog = false;
        View dialogLayout = null;
        // A dialog with no current root layout falls back to the activity's decor view, with
        // isDialog false.
        if (element.getElementType() == ViewType.dialog) {
            dialogLayout = ((TDialog) element).getCurrentRootLayout();
            if (dialogLayout != null)
                isDialog = true;
        }

        View decorView = (!isDialog) ? mWindow.getContext().getWindow().getDecorView() : dialogLayout;
        info.decorView = decorView;
        info.isDialog = isDialog;

        return info;
    }

    @Override
    protected void setEnabled(boolean flag) {
        // Disabling removes key input and the clean icon. Passing true restores the key input.
        if(!flag) {
            // Only a non-null listener overwrites the saved one, so disabling twice still keeps
            // the original listener for re-enabling.
            if (mEditText.getKeyListener() != null) {
                mSavedKeyListener = mEditText.getKeyListener();
            }
            mEditText.setKeyListener(null);
            isCleanIconShowing = false;
            mEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (mSavedKeyListener != null) {
            mEditText.setKeyListener(mSavedKeyListener);
        }
    }

    /**
     * Result of getCurrentDecorView: the view that keyboard services attach to, and whether that
     * view is a dialog's root layout.
     */
    class DecorViewInfo {
        boolean isDialog;
        View decorView;
    }

    /**
     * A touch inside the clean icon's box is consumed, and its ACTION_UP empties the text and the
     * picker fields. Every other touch goes to the label's handler.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        if (isCleanIconShowing && mCleanDrawable != null) {
            int width = TEditText.this.getWidth();
            int height = TEditText.this.getHeight();

            int drawableWidth = mCleanDrawable.getIntrinsicWidth();
            int drawableHeight = mCleanDrawable.getIntrinsicHeight();
            // Example with a 300x60 element and a 40x40 drawable: left = 300-40-10 = 250, top =
            // 10, right = 290, bottom = 50.
            mLeft = width - drawableWidth - drawableWidth / 4;
            mTop = (height - drawableHeight) / 2;
            mRight = mLeft + drawableWidth;
            mBottom = mTop + drawableHeight;
        }
        // When the element is narrower than 1.25 times the drawable width, mLeft is 0 or less and
        // the icon is never hit-tested.
        if(mLeft > 0 && isCleanIconShowing) {
            float x = event.getX();
            float y = event.getY();
            if (x >= mLeft && x <= mRight && y >= mTop && y <= mBottom) {
                // setText("") goes through afterTextChanged, so oninput fires if the previous text
                // was non-empty, and the icon is then hidden.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mValiMonth = "";
                    mValiYear = "";
                    mEditText.setText("");
                }
                result = true;
            } else {
                result = super.onTouch(v, event);
            }
        } else {
            result = super.onTouch(v, event);
        }
        return result;
    }

    /**
     * For month fields a click opens the picker and hides the keyboards on the current decor view.
     */
    @Override
    public void onClick(View v) {
        if (mProparser.viewType == ViewType.month) {
            showMonthDialog();
            
            DecorViewInfo info = getCurrentDecorView();
            mWindow.hiddenKeyboardService(info.decorView, true);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Opens a picker only when none is showing.
     */
    private void showMonthDialog() {
        if (mMonthDialog == null || !mMonthDialog.isShowing()) {
            final YearMonthPickerDialog ccDatePicker = new YearMonthPickerDialog("有效期", mWindow.getContext());
            ccDatePicker.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The field shows the month, a slash and the last two digits of the year.
                    // substring(2, 4) needs a year of at least four characters.
                    int year = ccDatePicker.mDatePicker.getYear();
                    mValiMonth = ccDatePicker.mDatePicker.getMonthStr(true);
                    mValiYear = String.valueOf(year);
                    String Valiyear = mValiYear.substring(2, 4);
                    mEditText.setText(mValiMonth + "/" + Valiyear);
                    dialog.dismiss();
                }
            });

            ccDatePicker.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Reopening starts at the stored year and month. Both must parse as integers, or
            // Integer.valueOf throws NumberFormatException.
            if (mValiYear != null && mValiYear.length() > 0) {
                ccDatePicker.setStartPickDate(Integer.valueOf(mValiYear), Integer.valueOf(mValiMonth));
            } else {
                ccDatePicker.setCurrentDate();
            }
            mMonthDialog = ccDatePicker.show();
        }
    }

    /**
     * 尝试让TEditText获得焦点
     */
    @Override
    public void requestFocus() {
        // Records the focus request even before onload, so that fillElementView applies it. Real
        // focus and the keyboard come only after the window has run onload; disabled fields ignore
        // the request.
        if (!mProparser.isDisabled) {
            mIsfocus = true;
            if (mWindow.isExecutedOnload()) {
                mEditText.requestFocus();

                showKeyboard();
            }
        }
    }

    /**
     * Does not clear the EditText's focus; it only hides the keyboards on the current decor view.
     */
    @Override
    public void clearFocus() {
        DecorViewInfo info = getCurrentDecorView();
        mWindow.hiddenKeyboardService(info.decorView, true);
    }

    /**
     * 取得输入框的值
     */
    @Override
    public String getValue() {
        // A month field with a four-character year returns the month followed by the year's last
        // two digits, with no slash. Password fields with a password service read the text kept by
        // the service under this element's hashCode; everything else uses the label's value.
        String value = "";
        if (mProparser.viewType == ViewType.month && !TextUtils.isEmpty(mValiYear) && mValiYear.length() == 4) {
            String shortYear = mValiYear.substring(2, 4);
            value = mValiMonth + shortYear;
        } else {
            TemplatePasswordService passwordService = mWindow.getTemplatePasswordService();
            
            if(passwordService != null && mProparser.viewType == ViewType.password) {
                value = passwordService.getText(this.hashCode());
            } else {
                value = super.getValue();
            }
        }
        return value;
    }

    /**
     * Left empty so that no default label background is applied; fillElementView already clears
     * the background.
     */
    @Override
    protected void setDefaultBackground() {
    }

    /**
     * Exposes getter and setter pairs to scripts by method name. getMethod finds only public
     * methods, so renaming or hiding any of these makes it throw NoSuchMethodException.
     */
    @Override
    public void putJsConfig(TScriptConfigHelper helper, String packageName) throws NoSuchMethodException {
        super.putJsConfig(helper, packageName);
        Class<?> cls = getClass();
        helper.putFieldConfig(packageName, "selectionStart", cls.getMethod("getSelectionStart"),
                cls.getMethod("setSelectionStart", Integer.TYPE));
        helper.putFieldConfig(packageName, "selectionEnd", cls.getMethod("getSelectionEnd"),
                cls.getMethod("setSelectionEnd", Integer.TYPE));
        helper.putMethodConfig(packageName, "setSelectionRange", cls.getMethod("setSelectionRange", Integer.TYPE, Integer.TYPE));

        Method method = cls.getMethod("setPlaceHolder", String.class);
        helper.putFieldConfig(packageName, "placeholder", cls.getMethod("getPlaceHolder"), method);

        // oninput can only be written and encryptValue can only be read; input is exposed as a
        // method.
        helper.putFieldConfig(packageName, "oninput", null, cls.getMethod("setOninput", String.class));
        helper.putMethodConfig(packageName, "input", cls.getMethod("input"));
        helper.putFieldConfig(packageName, "encryptValue", cls.getMethod("encryptedValue"), null);
    }

    /**
     * Payword and password fields with a password service return the service's text under this
     * element's hashCode, the same key that destroy clears; other fields fall back to getValue.
     */
    public String encryptedValue() {
        String encrypetdValue = null;
        TemplatePasswordService passwordService = mWindow.getTemplatePasswordService();
        if (passwordService != null && (mProparser.viewType == ViewType.payword || mProparser.viewType == ViewType.password)) {
            encrypetdValue = passwordService.getText(this.hashCode());
        } else {
            encrypetdValue = getValue();
        }
        return encrypetdValue;
    }

    /**
     * Lets a script fire oninput with no text change; this call is not guarded by
     * mOnInputEventFlag.
     */
    public void input() {
        onInput();
    }

    public void setOninput(String key) {
        mOnInputFuncKey = key;
    }

    public String getPlaceHolder() {
        return mProparser.hint;
    }

    /**
     * Before onload the hint is only stored, and fillElementView later shows it through markUp;
     * after onload it is set as given.
     */
    public void setPlaceHolder(String hint) {
        mProparser.hint = hint;
        if (mWindow.isExecutedOnload()) {
            mEditText.setHint(hint);
        }
    }

    /**
     * Each setter checks the range again. Setting start while end is still -1 selects nothing
     * until end is set, and calls made before onload are applied by fillElementView.
     */
    public void setSelectionStart(int start) {
        mSelectionStart = start;
        if (mEditText != null && mWindow.isExecutedOnload()) {
            if (mSelectionEnd > mSelectionStart && mSelectionStart >= 0) {
                mEditText.setSelection(mSelectionStart, mSelectionEnd);
            }
        }
    }

    public void setSelectionEnd(int end) {
        mSelectionEnd = end;
        if (mEditText != null && mWindow.isExecutedOnload()) {
            if (mSelectionEnd > mSelectionStart && mSelectionStart >= 0) {
                mEditText.setSelection(mSelectionStart, mSelectionEnd);
            }
        }
    }

    public int getSelectionStart() {
        return mSelectionStart;
    }

    public int getSelectionEnd() {
        return mSelectionEnd;
    }

    /**
     * The string "undefined" is ignored. mLastText is updated before super.setValue, so any text
     * change that the call causes matches it and does not fire oninput.
     */
    @Override
    public void setValue(String value) {
        if (TextUtils.equals(value, "undefined")) {
            return;
        } 
        mLastText = value;
        super.setValue(value);
    }

    @Override
    protected int getDefaultGravity() {
        return Gravity.LEFT | Gravity.CENTER_VERTICAL;
    }

    /**
     * Stores the range only when the EditText exists. After onload it passes any range with start
     * != end to setSelection without the start >= 0 and end > start checks that the separate
     * setters use.
     */
    public void setSelectionRange(int start, int end) {
        if (mEditText != null) {
            mSelectionStart = start;
            mSelectionEnd = end;
            if (mWindow.isExecutedOnload() && start != end) {
                mEditText.setSelection(start, end);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Fires onInput only when the text differs from mLastText. Typing "1" and then "12" fires
     * twice, while setting the same text again fires nothing; the clean icon is refreshed on every
     * change.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mWindow == null || mProparser == null) {
            return;
        }
        if (!mOnInputEventFlag && s != null) {
            if (!TextUtils.equals(mLastText, s.toString())) {
                mLastText = s.toString();

                mOnInputEventFlag = true;
                onInput();
                mOnInputEventFlag = false;
            }
        }
        setCleanIcon();
    }

    /**
     * 当输入框的值改变时被调用
     * 
     */
    private void onInput() {
        // The parser's oninput script takes priority over the key set through setOninput. If both
        // are empty, nothing runs.
        if (!TextUtils.isEmpty(mProparser.onInputScript)) {
            mWindow.executePropertyScript(mProparser.onInputScript, ScriptPropertyType.oninput);
        } else if (!TextUtils.isEmpty(mOnInputFuncKey)) {
            mWindow.callJsMethod(mOnInputFuncKey, null);
        }
    }

    /**
     * Removes this element's entry, keyed by hashCode, from the password service and releases the
     * views. Methods that use mEditText after this would meet null.
     */
    @Override
    public void destroy() {
        if(mWindow.getTemplatePasswordService() != null) {
            mWindow.getTemplatePasswordService().clear(this.hashCode());
        }
        this.mEditText = null;
        this.mTextView = null;
        this.mCleanDrawable = null;
        super.destroy();
    }
}
