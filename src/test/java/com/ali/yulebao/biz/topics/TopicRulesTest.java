/*
 * Runs four static topic helpers under Robolectric and checks their results: the TopicError code
 * table, entity decoding of topic text, the spannable content built for a topic, and comma-joined
 * picture lists. Each test calls a helper directly and asserts on what it returns, with no
 * activity or backend involved. The two ClickableSpan constants are handed to the span maker, and
 * the test then finds where it placed them by identity.
 */
package com.ali.yulebao.biz.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.utils.TopicCommentImgParser;
import com.ali.yulebao.biz.topics.utils.TopicSpanTextMaker;
import com.ali.yulebao.biz.topics.utils.TopicTextDecoder;
import com.ali.yulebao.widget.inputpanel.panel.pic.bean.PicBean;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The rules the topic jobs rest on: the TopicError mapping, text decoding, span making and picture lists. */
@RunWith(RobolectricTestRunner.class)
public class TopicRulesTest {

    /**
     * The spans do nothing on click; only their identity matters, because getSpanStart and
     * getSpanEnd look them up by instance in the result.
     */
    private static final ClickableSpan LINK = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }
    };
    private static final ClickableSpan CONTENT = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }
    };

    @Test
    public void topicErrorCodes() {
        // Every enum value must round-trip through its own code and must count as a care error.
        for (TopicError e : TopicError.values()) {
            assertEquals(e, TopicError.parseFromCode(e.getCode()));
            assertTrue(TopicError.isCareError(e.getCode()));
        }
        // A code that belongs to no enum value falls back to UNKNOW and is not a care error. The
        // same holds for the positive code 1.
        assertEquals(TopicError.UNKNOW, TopicError.parseFromCode(-5008));
        assertFalse(TopicError.isCareError(1));
        assertFalse(TopicError.isCareError(-5008));
        // isNeedShowAlertWindow is checked both with raw int codes and with enum values.
        assertTrue(TopicError.isNeedShowAlertWindow(-5000));
        assertTrue(TopicError.isNeedShowAlertWindow(TopicError.NO_REFERER_COMMENT));
        assertFalse(TopicError.isNeedShowAlertWindow(-5001));
        assertFalse(TopicError.isNeedShowAlertWindow(TopicError.SUBMIT_TOO_FAST));
    }

    @Test
    public void topicTextIsDecoded() {
        // Named entities, decimal references (&#169; to ©) and hex references (&#x4E2D; to 中) all
        // decode in one pass.
        assertEquals("a < b &\u00a9\u4e2d", TopicTextDecoder.getDecodeString("a &lt; b &amp;&#169;&#x4E2D;"));
        // An unknown entity name, a bare ampersand and an entity with no closing semicolon are
        // left as written.
        assertEquals("&bogus; & &amp", TopicTextDecoder.getDecodeString("&bogus; & &amp"));
        assertNull(TopicTextDecoder.getDecodeString(null));
    }

    @Test
    public void contentSpansMarkBadgeLinkAndText() {
        // The expected text is built from the app's own string resource, so a change to the
        // resource does not break the test.
        Context c = RuntimeEnvironment.getApplication();
        String link = c.getString(R.string.topic_link_descripton);
        TopicModel m = new TopicModel();
        m.setContent("置顶 &amp; 有链接");
        m.setType(1);
        m.setLinkUrl("yulebao://yulebao.taobao.com/stardetail?id=1");
        // With type 1 and a non-blank link, the result is a leading space carrying an ImageSpan,
        // the decoded content, a space, the link text and a trailing space. For a total length n
        // and a link of k chars, the LINK span runs from n-k-2 (the space before the link) to n-1,
        // so it covers that space and the link but not the final space.
        SpannableString s = TopicSpanTextMaker.makeContent(c, m, LINK, CONTENT, 20);
        assertEquals(" 置顶 & 有链接 " + link + " ", s.toString());
        assertEquals(2, s.getSpans(0, s.length(), ImageSpan.class).length);
        assertEquals(0, s.getSpanStart(s.getSpans(0, 1, ImageSpan.class)[0]));
        assertEquals(s.length() - link.length() - 2, s.getSpanStart(LINK));
        assertEquals(s.length() - 1, s.getSpanEnd(LINK));
        assertEquals(0, s.getSpanStart(CONTENT));

        // With type 0 and a blank link there is no badge, no link and no ImageSpan. Only the
        // decoded content is left, and LINK is absent (-1).
        m.setType(0);
        m.setLinkUrl(" ");
        s = TopicSpanTextMaker.makeContent(c, m, LINK, CONTENT, 20);
        assertEquals("置顶 & 有链接", s.toString());
        assertEquals(0, s.getSpans(0, s.length(), ImageSpan.class).length);
        assertEquals(-1, s.getSpanStart(LINK));

        // The link URL is still the blank one set above. Null content with type 1 gives an empty
        // string, without even the badge.
        m.setContent(null);
        m.setType(1);
        assertEquals("", TopicSpanTextMaker.makeContent(c, m, LINK, CONTENT, 20).toString());
    }

    @Test
    public void pictureListsJoinAndSplitWithCommas() {
        // The empty middle entry is kept, so "a.jpg,,b.jpg" gives three beans and joins back to
        // the exact input.
        List<PicBean> beans = TopicCommentImgParser.parsePicList("a.jpg,,b.jpg");
        assertEquals(3, beans.size());
        assertEquals("a.jpg,,b.jpg", TopicCommentImgParser.getPicsStrings(beans));
        assertEquals("x,y", TopicCommentImgParser.getPicStrings(Arrays.asList("x", "y")));
        // A whitespace-only string gives no beans and no image, and a null bean list joins to ""
        // rather than null.
        assertEquals(0, TopicCommentImgParser.parsePicList("  ").size());
        assertFalse(TopicCommentImgParser.hasImg("  "));
        assertTrue(TopicCommentImgParser.hasImg("a.jpg"));
        assertEquals("", TopicCommentImgParser.getPicsStrings(null));
    }
}
