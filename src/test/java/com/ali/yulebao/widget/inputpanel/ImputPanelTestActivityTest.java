/*
 * Opens the input panel test screen by its class name and presses its buttons to drive the
 * keyboard bar. The picture panel's list goes to 5 pictures, then 0, then 1. The hide button then
 * takes the panel group out of the layout.
 */
package com.ali.yulebao.widget.inputpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.widget.inputpanel.panel.IPanelGroup;
import com.ali.yulebao.widget.inputpanel.panel.pic.PicPanel;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 64: the input panel test screen opens by its class name and its buttons drive the panels. */
public class ImputPanelTestActivityTest extends BackendTestBase {

    @Test
    public void opensByClassNameAndDrivesThePicturePanel() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.ali.yulebao.widget.inputpanel.ImputPanelTestActivity");
        // The class name resolves only if the manifest declares the activity, which is checked
        // before the launch.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        ImputPanelTestActivity a = (ImputPanelTestActivity) launch(intent).get();
        KeyboardBar bar = (KeyboardBar) a.findViewById(R.id.view_keyboard);
        // The picture panel is taken from the bar's panel group so that its picture list can be
        // read directly.
        PicPanel pics = (PicPanel) bar.getPanelGroup().getPanel(IPanelGroup.PANEL_TYPE.PIC);

        a.findViewById(R.id.btn_pic).performClick();
        a.findViewById(R.id.btn_img_set).performClick();
        // The set button fills the picture panel with 5 pictures.
        assertEquals(5, pics.getOperation().getPicLists().size());
        a.findViewById(R.id.btn_img_clear).performClick();
        assertEquals(0, pics.getOperation().getPicLists().size());
        a.findViewById(R.id.btn_img_add).performClick();
        assertEquals(1, pics.getOperation().getPicLists().size());

        a.findViewById(R.id.btn_emoticon).performClick();
        a.findViewById(R.id.btn_hide).performClick();
        // Hiding sets the panel group view to GONE, not INVISIBLE.
        assertEquals(View.GONE, ((View) bar.getPanelGroup()).getVisibility());
    }
}
