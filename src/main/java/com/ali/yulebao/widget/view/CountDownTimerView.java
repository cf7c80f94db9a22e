/*
 * A countdown row that shows the time left until a deadline on the server clock, as day, hour and
 * minute cells or as hour, minute and second cells. setExpireTime builds the child views on first
 * use, cancels any earlier task and schedules a GlobalTimer task every 1000 ms. That task only
 * posts MSG_REFRESH_TIME to a UI handler. The handler's callback splits the remaining milliseconds
 * into units and passes them to setTime, which formats the cells and picks which ones show.
 * setTime also tells the StatusListener when five minutes are left and when time has run out, and
 * it stops the timer on expiry.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.util.ServerTimeUtil;
import com.ali.yulebao.utils.GlobalTimer;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.taobao.android.taotv.yulebao.R;

public class CountDownTimerView extends LinearLayout {

    /**
     * Message code that the timer task posts and the handler callback checks; the two sides must
     * use the same value.
     */
    private static final int MSG_REFRESH_TIME = 10;

    /**
     * Minute count at which setTime calls onTimeRunningOut.
     */
    public static final int RUNNING_OUT_MINUTES = 5;

    /**
     * Unit sizes used by the handler callback: 60000 ms per minute, 3600000 per hour and 86400000
     * per day.
     */
    private long MIN_MS = 60 * 1000;

    private long HOUR_MS = 60 * MIN_MS;

    private long DAY_MS = 24 * HOUR_MS;

    /**
     * Set by init so the child TextViews and the handler are created only once, however many times
     * setExpireTime is called.
     */
    private boolean inited = false;

    private Context context;

    private Handler handler = null;

    /**
     * Static, so it is shared by every instance; while false, timer ticks still fire but post no
     * refresh message.
     */
    private static boolean refreshUI = true;

    /**
     * Runs for each refresh message, reading mDeadLineTimeMS and the server clock again on every
     * tick rather than counting down a stored value.
     */
    private UIHandlerFactory.Callback handlerCallback = new UIHandlerFactory.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_TIME) {
                // The added 500 ms rounds to the nearest second, so 59600 ms left becomes 60100
                // and shows 1 min 0 sec instead of 0 min 59 sec.
                long leftTimeMS = mDeadLineTimeMS - ServerTimeUtil.getTime() + 500;
                long leftTimeTemp = leftTimeMS;
                long day;
                long hour;
                long min;
                long sec;

                // Example: 90061500 ms gives day 1 with 3661500 left, then hour 1 with 61500 left,
                // min 1 with 1500 left and sec 1. A negative remainder gives negative units, which
                // setTime treats as expired.
                day = leftTimeTemp / DAY_MS;
                leftTimeTemp = leftTimeTemp - (DAY_MS * day);

                hour = leftTimeTemp / HOUR_MS;
                leftTimeTemp = leftTimeTemp - (HOUR_MS * hour);

                min = leftTimeTemp / MIN_MS;
                leftTimeTemp = leftTimeTemp - (MIN_MS * min);

                sec = leftTimeTemp / 1000;
                setTime(day, hour, min, sec);
            }
            return true;
        }
    };

    public static interface StatusListener {
        public void onTimeRunningOut();

        public void onTimeExpired();
    }

    /**
     * Deadline on the server clock in ms; setExpireTime stores it even when it is already past.
     */
    private long mDeadLineTimeMS = 0;

    private TextView desc;

    private TextView time_day;

    private TextView text_day;

    private TextView time_hour;

    private TextView text_hour;

    private TextView time_min;

    private TextView text_min;

    private TextView time_sec;

    private TextView text_sec;

    /**
     * Appearance settings below are read by init and genTextView when the cells are built. They
     * should be set in initAttributes, because changing them after init does not restyle existing
     * cells.
     */
    protected int numberPaddingDp;

    protected int timeNumberSizeSP;

    protected int timeNumberWidth;

    protected int timeNumberColor;

    protected int timeNumberBgResID;

    protected int timeTextSizeSP;

    protected int timeTextBgResID;

    protected Typeface timeNumberFont;

    protected int descTextSizeSP;

    protected int descTextBgResID;

    protected int descTextColor;

    protected String descText;

    protected int contentGravity;

    /**
     * The task currently scheduled on GlobalTimer, or null when no countdown runs.
     */
    private GlobalTimer.YlbTimerTask timerTask = null;

    private StatusListener mStatusListener = null;

    public CountDownTimerView(Context context) {
        super(context);
        // The field must be set before initAttributes, because measureTimeNumberWidth creates a
        // TextView from it.
        this.context = context;
        initAttributes(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(context);
    }

    /**
     * Called from every constructor, before any child view exists. A subclass can override it to
     * change the defaults that init will use.
     */
    protected void initAttributes(Context context) {
        contentGravity = 0x15;
        descText = "距开始：";
        descTextSizeSP = 11;
        descTextBgResID = 0;
        descTextColor = Color.parseColor("#ff666666");
        timeTextSizeSP = 11;
        timeTextBgResID = 0;
        timeNumberFont = Typeface.defaultFromStyle(Typeface.BOLD);
        timeNumberSizeSP = 11;
        timeNumberBgResID = R.drawable.home_time_bg;
        timeNumberColor = Color.WHITE;
        measureTimeNumberWidth();
        numberPaddingDp = 2;
    }

    /**
     * Stores the pixel width of "88" in the number font and size, rounded to an int. Call it again
     * after changing either of them.
     */
    protected void measureTimeNumberWidth() {
        TextView tempTv = new TextView(context);
        tempTv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tempTv.setLayoutParams(layoutParams);
        tempTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, timeNumberSizeSP);
        tempTv.setTypeface(timeNumberFont);
        Paint paint = tempTv.getPaint();
        float measuredNumWidth = paint.measureText("88");
        timeNumberWidth = Math.round(measuredNumWidth);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer and hides the view, so a re-attached view stays hidden until
        // setExpireTime is called again.
        stopTimer();
    }

    /**
     * Creates one cell, appends it to this layout and returns it, so the order of calls fixes the
     * order on screen.
     */
    private TextView genTextView(String text, int bgResId, int TextSizeSP) {
        int onePx = ScreenUtils.dpToPxInt(context, 1);

        //布局
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tempTv = new TextView(context);
        tempTv.setGravity(Gravity.CENTER);
        tempTv.setMaxLines(1);

        tempTv.setLayoutParams(layoutParams);
        tempTv.setText(text);
        // A resource id of 0 or less means no background.
        if (bgResId > 0) {
            tempTv.setBackgroundResource(bgResId);
        }
        if (numberPaddingDp > 0) {
            // The same horizontal padding in dp is applied to every cell, not only to number
            // cells.
            tempTv.setPadding(numberPaddingDp * onePx, 0, numberPaddingDp * onePx, 0);
        }
        tempTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeSP);
        // 颜色 字体
        if (StringUtils.isEmpty(text)) {
            // Empty text marks a number cell, which gets the number colour and font; labels and
            // the description get descTextColor.
            tempTv.setTextColor(timeNumberColor);
            tempTv.setTypeface(timeNumberFont);
        } else {
            tempTv.setTextColor(descTextColor);
        }
        this.addView(tempTv);
        return tempTv;
    }

    /**
     * Builds the handler and the nine cells, in the order description, day, hour, minute, second,
     * each followed by its unit label. The row starts out GONE.
     */
    private void init(Context context) {
        if (!inited) {
            inited = true;
            handler = UIHandlerFactory.obtainUIHandler(handlerCallback);

            this.setOrientation(LinearLayout.HORIZONTAL);
            this.setGravity(contentGravity);
            this.setVisibility(View.GONE);

            // 描述
            if (StringUtils.isEmpty(descText)) {
                // A space keeps genTextView from treating the description as a number cell because
                // its text is empty.
                descText = " ";
            }
            desc = genTextView(descText, descTextBgResID, descTextSizeSP);
            time_day = genTextView("", timeNumberBgResID, timeNumberSizeSP);
            text_day = genTextView("天", timeTextBgResID, timeTextSizeSP);
            time_hour = genTextView("", timeNumberBgResID, timeNumberSizeSP);
            text_hour = genTextView("时", timeTextBgResID, timeTextSizeSP);
            time_min = genTextView("", timeNumberBgResID, timeNumberSizeSP);
            text_min = genTextView("分", timeTextBgResID, timeTextSizeSP);
            time_sec = genTextView("", timeNumberBgResID, timeNumberSizeSP);
            text_sec = genTextView("秒", timeTextBgResID, timeTextSizeSP);
            requestLayout();
        }
    }

    /**
     * Updates the cells for one tick and decides between showing the row and ending the countdown.
     */
    private void setTime(long day, long hr, long min, long sec) {
        String timeStr;

        LogUtil.v("Robin", day + "---" + hr + "---" + min + "---" + sec);

        //剩余量
        boolean doRefresh = false;
        boolean isLastTwoDigits = true;

        time_day.setVisibility(View.VISIBLE);
        text_day.setVisibility(View.VISIBLE);
        time_hour.setVisibility(View.VISIBLE);
        text_hour.setVisibility(View.VISIBLE);
        time_min.setVisibility(View.VISIBLE);
        text_min.setVisibility(View.VISIBLE);

        time_sec.setVisibility(View.GONE);
        text_sec.setVisibility(View.GONE);

        // With one day or more, days, hours and minutes show; with under a day, seconds replace
        // days. When no unit is positive, doRefresh stays false and the countdown ends.
        if (day > 0) {
            doRefresh = true;
            isLastTwoDigits = false;
        } else if (hr > 0 ||
                min > 0 ||
                sec > 0) {
            doRefresh = true;
            isLastTwoDigits = true;
        }

        ScreenUtils.dpToPxInt(context, 1);

        // 天
        timeStr = getFormattedStr(day);
        time_day.setText(timeStr);

        // 时
        timeStr = getFormattedStr(hr);
        time_hour.setText(timeStr);

        // 分
        timeStr = getFormattedStr(min);
        time_min.setText(timeStr);

        // Still true when every unit is zero, but stopTimer hides the whole row right after.
        if (isLastTwoDigits) {
            time_day.setVisibility(View.GONE);
            text_day.setVisibility(View.GONE);
            time_sec.setVisibility(View.VISIBLE);
            text_sec.setVisibility(View.VISIBLE);

            timeStr = getFormattedStr(sec);
            time_sec.setText(timeStr);
        }

        if (doRefresh) {
            setVisibility(View.VISIBLE);
            this.invalidate();
            // Fires on a tick that shows exactly 5 minutes and 0 seconds with no days or hours
            // left.
            if (day <= 0 && hr <= 0 && min == RUNNING_OUT_MINUTES && sec <= 0 && mStatusListener != null) {
                mStatusListener.onTimeRunningOut();
            }
        } else {
            // Expiry cancels the task before the listener is told, so the listener can start a new
            // countdown without it being cancelled here.
            stopTimer();
            if (mStatusListener != null) {
                mStatusListener.onTimeExpired();
            }
        }
    }

    /**
     * Pads values below 10 with a leading zero, so 7 gives "07" and 12 gives "12".
     */
    private String getFormattedStr(long val) {
        if (val < 10) {
            return "0" + String.valueOf(val);
        } else {
            return String.valueOf(val);
        }
    }

    /**
     * Safe to call when no task exists; it always hides the row.
     */
    public void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        setVisibility(View.GONE);
    }

    /**
     * Before init this only changes the text that init will use; after init it also updates the
     * description cell.
     */
    public void setDescText(String descText) {
        this.descText = descText;
        if (desc != null) {
            desc.setText(descText);
        }
    }

    /**
     * Returns true only when a countdown was started. Without server time it clears the listener
     * and returns false, leaving any running task and the visibility as they are.
     */
    public boolean setExpireTime(long deadTimeMS, StatusListener listener) {
        boolean timeUp = false;
        // 健壮性处理
        if (!ServerTimeUtil.usingServerTime()) {
            mStatusListener = null;
        } else {
            mStatusListener = listener;

            long now = ServerTimeUtil.getTime();
            mDeadLineTimeMS = deadTimeMS;
            if (deadTimeMS > now) {
                init(context);
                // Cancels any earlier task so repeated calls replace the countdown instead of
                // adding parallel ones; this also hides the row until the next line shows it.
                stopTimer();
                timerTask = new GlobalTimer.YlbTimerTask("countdown") {
                    @Override
                    public void onRun() {
                        LogUtil.v("Robin", "----refresh : " + refreshUI);
                        if (refreshUI) {
                            // The task touches no views; the handler callback does all arithmetic
                            // and view updates.
                            handler.sendEmptyMessage(MSG_REFRESH_TIME);
                        }
                    }
                };
                // A delay of 0 makes the first refresh come at once, then once per second.
                GlobalTimer.getInstance().scheduleAtFixedRate(timerTask, 0, 1000);

                setVisibility(View.VISIBLE);
                timeUp = true;
            } else {

                // A past or current deadline hides the row and reports nothing to the listener.
                stopTimer();
            }
        }
        return timeUp;
    }

    /**
     * 刷新控制
     */
    public static void refreshCountDownUI(boolean isRefresh) {
        // Pauses or resumes refreshing for every countdown at once, because the flag is static.
        refreshUI = isRefresh;
    }

}
