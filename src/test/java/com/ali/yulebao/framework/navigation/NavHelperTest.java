package com.ali.yulebao.framework.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavHelperTest {

    @Test
    public void initMapsEveryPageToItsRoute() {
        NavHelper.init();
        assertEquals("yulebao://yulebao.taobao.com/home", NavHelper.getNavUrl("HOME"));
        assertEquals("yulebao://yulebao.taobao.com/topicdetail", NavHelper.getNavUrl("TOPICDETAIL"));
        assertEquals(NavHelper.NavPageRouter.values().length, NavHelper.mNavMaps.size());
    }

    @Test
    public void registerReplacesOnlyExistingAndIgnoresEmpty() {
        NavHelper.init();
        assertFalse(NavHelper.registerNavUrl("", "http://a"));
        assertFalse(NavHelper.registerNavUrl("NEWTAG", "http://a"));
        assertTrue(NavHelper.registerNavUrl("NEWTAG", "http://b"));
        assertEquals("http://b", NavHelper.getNavUrl("NEWTAG"));
        NavHelper.unRegisterNavUrl("NEWTAG");
        assertNull(NavHelper.getNavUrl("NEWTAG"));
    }
}
