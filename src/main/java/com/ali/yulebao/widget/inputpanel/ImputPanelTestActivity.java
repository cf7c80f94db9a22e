/*
 * Manual test screen for the input bar: it sets a layout holding a KeyboardBar and eight buttons,
 * takes the bar's PanelGroup and the picture panel's operation object, and sends each button click
 * to one panel-group or picture-list call. initViews must run after setContentView, and
 * initPanelViews after mPanelGroup is set, because each step reads what the step before it
 * produced.
 */
package com.ali.yulebao.widget.inputpanel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ali.yulebao.widget.inputpanel.panel.IPanelGroup;
import com.ali.yulebao.widget.inputpanel.panel.PanelGroup;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.EmoticonPanel;
import com.ali.yulebao.widget.inputpanel.panel.pic.IPicPanelOperation;
import com.ali.yulebao.widget.inputpanel.panel.pic.PicPanel;
import com.ali.yulebao.widget.inputpanel.panel.pic.bean.PicBean;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class ImputPanelTestActivity extends Activity implements View.OnClickListener {

    private KeyboardBar mKeyboardBar;

    private PanelGroup mPanelGroup = null;

    /**
     * Picture-list operations taken from the picture panel in initPanelViews. Every image button
     * in onClick goes through this object, so those buttons need that setup to have run.
     */
    private IPicPanelOperation mPicPanelOperation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_panel_test_layout);

        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_emoticon).setOnClickListener(this);
        findViewById(R.id.btn_pic).setOnClickListener(this);
        findViewById(R.id.btn_show).setOnClickListener(this);
        findViewById(R.id.btn_hide).setOnClickListener(this);
        findViewById(R.id.btn_img_set).setOnClickListener(this);
        findViewById(R.id.btn_img_clear).setOnClickListener(this);
        findViewById(R.id.btn_img_add).setOnClickListener(this);
        findViewById(R.id.btn_img_remove).setOnClickListener(this);

        mKeyboardBar = (KeyboardBar) findViewById(R.id.view_keyboard);
        // The panel group belongs to the KeyboardBar, so panel switches made here act on the same
        // panels the bar itself drives.
        mPanelGroup = mKeyboardBar.getPanelGroup();

        initPanelViews();
    }

    /**
     * 初始化不同的PanelView
     */
    private void initPanelViews() {
        // The casts expect the group to return a PicPanel for PIC and an EmoticonPanel for
        // EMOTICON; any other panel class throws ClassCastException here.
        PicPanel picPanle = (PicPanel) mPanelGroup.getPanel(IPanelGroup.PANEL_TYPE.PIC);
        EmoticonPanel emtPanel = (EmoticonPanel) mPanelGroup.getPanel(IPanelGroup.PANEL_TYPE.EMOTICON);

        mPicPanelOperation = picPanle.getOperation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show:
                mPanelGroup.show();
                break;

            case R.id.btn_hide:
                mPanelGroup.hide();
                break;

            case R.id.btn_pic:
                mPanelGroup.showPanel(IPanelGroup.PANEL_TYPE.PIC);
                break;

            case R.id.btn_img_set:
                // Replaces the whole list with five beans with ids "1" to "5", so add, remove and
                // clear can then be tried against a known list.
                List<PicBean> picBeanList = new ArrayList<PicBean>();
                picBeanList.add(new PicBean("1"));
                picBeanList.add(new PicBean("2"));
                picBeanList.add(new PicBean("3"));
                picBeanList.add(new PicBean("4"));
                picBeanList.add(new PicBean("5"));
                mPicPanelOperation.setPicList(picBeanList);

                break;

            case R.id.btn_img_add:
                // Uses the same id as the first entry that the set button puts in the list.
                mPicPanelOperation.addPic(new PicBean("1"));
                break;

            case R.id.btn_img_remove:
                // Passes a newly built bean rather than one taken from the list, so whether
                // anything is removed depends on how the picture operation matches beans.
                mPicPanelOperation.removePic(new PicBean("1"));
                break;

            case R.id.btn_img_clear:
                mPicPanelOperation.clearPicList();
                break;

            case R.id.btn_emoticon:
                mPanelGroup.showPanel(IPanelGroup.PANEL_TYPE.EMOTICON);
                break;
        }
    }

}
