/*
 * Tests the WebViewClient of a signed-in project page when the page reaches a trade-pay URL. When
 * shouldOverrideUrlLoading returns true, the app takes the URL over: it shows a LoadingDialog
 * while it fetches the order's cashier data, pays through PayTask, and then loads backURL or
 * unSuccessUrl depending on PayTask's test flag. The web cashier is used instead when the cashier
 * config is off, when the URL has no trade number, or when the order's cashier URL lacks
 * extern_token; in those cases the pay URL itself is loaded and is not taken over a second time.
 * unpaid() resets the static paid flag and cashier config after every test, so no test inherits
 * another test's state.
 */
package com.ali.yulebao.bizCommon.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.web.WindvaneActivityTest;
import com.ali.yulebao.net.pojo.model.AppAlipayUrlGetResult;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.widget.LoadingDialog;
import com.alipay.android.app.pay.PayTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/** Job 55: a project page reaching the trade-pay URL pays through the native cashier (the billing stand-in). */
public class PayManagerTest extends BackendTestBase {

    /**
     * Set by signInAndOpenProjectPage, which every test except the encoding test calls first.
     */
    private WebView web;
    private WebViewClient client;

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
        SettingUtil.setSimpleCachierEnable(true);
    }

    private void signInAndOpenProjectPage() throws Exception {
        signIn("2001", "xiaoming");

        web = WindvaneActivityTest.webOf(WindvaneActivityTest.openPage(backend.getBaseUrl() + "/files/project-101.html",
                new DataParcel()));
        client = shadowOf(web).getWebViewClient();
    }

    /**
     * A null trade number leaves the alipay_trade_no parameter out entirely; with trade number 42
     * the query reads
     * alipay_trade_no=42&payPhaseId=1&backURL=…/files/paid.html&unSuccessUrl=…/files/unpaid.html,
     * with both return addresses appended unencoded.
     */
    private String payUrl(String tradeNo) {
        return backend.getBaseUrl() + "/cashier/alipay.com/w/trade_pay.do?"
                + (tradeNo == null ? "" : "alipay_trade_no=" + tradeNo + "&") + "payPhaseId=1"
                + "&backURL=" + backend.getBaseUrl() + "/files/paid.html"
                + "&unSuccessUrl=" + backend.getBaseUrl() + "/files/unpaid.html";
    }

    /**
     * True once the WebView shadow reports url as its last loaded URL within 5 s.
     */
    private boolean loaded(String url) throws Exception {
        return waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl()), 5000);
    }

    @Test
    public void unpaidOrderOpensTheUnsuccessfulPageAndAPaidOneTheBackPage() throws Exception {
        assertTrue(SettingUtil.getSimpleCachierEnable());
        signInAndOpenProjectPage();

        // True means the client took the URL over; because PayTask is not set to paid, the page
        // ends on unSuccessUrl.
        assertTrue(client.shouldOverrideUrlLoading(web, payUrl("2015121300001")));
        assertTrue(loaded(backend.getBaseUrl() + "/files/unpaid.html"));

        PayTask.setPaidForTest(true);
        assertTrue(client.shouldOverrideUrlLoading(web, payUrl("2015121300001")));
        assertTrue(loaded(backend.getBaseUrl() + "/files/paid.html"));
    }

    @Test
    public void fallsBackToTheWebCashier() throws Exception {
        signInAndOpenProjectPage();
        PayTask.setPaidForTest(true);

        // the order's cashier URL lacks extern_token
        String noToken = payUrl("2015121400002");
        assertTrue(client.shouldOverrideUrlLoading(web, noToken));
        // When the native cashier cannot be used, the client loads the same pay URL into the page
        // itself.
        assertTrue(loaded(noToken));
        // the web cashier then loads as a page
        assertFalse(client.shouldOverrideUrlLoading(web, noToken));
    }

    @Test
    public void unknownOrderLeavesThePage() throws Exception {
        signInAndOpenProjectPage();
        String unknown = payUrl("2015129999999");
        String shown = shadowOf(web).getLastLoadedUrl();
        assertTrue(client.shouldOverrideUrlLoading(web, unknown));
        // The dialog shown while the cashier request is pending.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // the server's refusal closes the wait and leaves the page as it was
        assertTrue(waitFor(() -> !loading.isShowing(), 5000));
        // The last loaded URL is the same as before the tap, so nothing new was loaded.
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void cashierSwitchedOffByConfigLeavesThePayPageToTheWeb() throws Exception {
        signInAndOpenProjectPage();
        SettingUtil.setSimpleCachierEnable(false);
        // False leaves the WebView to load the pay URL itself.
        assertFalse(client.shouldOverrideUrlLoading(web, payUrl("2015121300001")));
    }

    @Test
    public void urlWithoutTradeNumberGoesToTheWebCashier() throws Exception {
        signInAndOpenProjectPage();
        String noTradeNo = payUrl(null);
        assertTrue(client.shouldOverrideUrlLoading(web, noTradeNo));
        assertTrue(loaded(noTradeNo));
        assertFalse(client.shouldOverrideUrlLoading(web, noTradeNo));
    }

    @Test
    public void cashierUrlValueKeepsItsEncodedSeparators() throws Exception {
        // The cashier URL arrives encoded as a whole, with backURL encoded once more inside it.
        // After the outer value is decoded, backURL's own "?" and "&" must still be encoded, so
        // that splitting on "&" yields partner=2 and the original back address intact.
        String back = "http://app.example/paid?order=1&from=app";
        AppAlipayUrlGetResult result = new AppAlipayUrlGetResult();
        result.setSimplyCashierUrl(URLEncoder.encode("/cashier/trade_pay.do?alipay_trade_no=1&backURL="
                + URLEncoder.encode(back, "UTF-8") + "&partner=2", "UTF-8"));
        assertEquals(back, result.getPayItem().getBackURL());
        assertEquals("2", result.getPayItem().getPartner());
    }

    @Test
    public void backKeyOnTheWaitCancelsThePayment() throws Exception {
        signInAndOpenProjectPage();
        PayTask.setPaidForTest(true);
        // the backend answers the cashier request only after the user has pressed back
        Dialog loading = store(d -> {
            assertTrue(client.shouldOverrideUrlLoading(web, payUrl("2015121300001")));
            Dialog shown = ShadowDialog.getLatestDialog();
            shown.onBackPressed();
            // Runs the main thread's queued work, so the cancel takes effect before the callback
            // returns and the backend answers.
            shadowOf(Looper.getMainLooper()).idle();
            return shown;
        });
        assertFalse(loading.isShowing());
        // Even though PayTask is set to pay, the cancelled payment never loads backURL; loaded
        // waits its full 5 s to show this.
        assertFalse(loaded(backend.getBaseUrl() + "/files/paid.html"));
    }
}
