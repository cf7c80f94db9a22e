/*
 * Checks two ways out of topic content. A link span in a topic's text, when clicked, starts the
 * route in its URI and passes the query parameters as String extras. Topic and comment pictures,
 * when tapped, open the image viewer with the full image list and the index of the tapped picture.
 * The header view is found after a forced layout and checked through its spans and child views.
 */
package com.ali.yulebao.biz.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.topics.widgets.LinkColorClickSpan;
import com.ali.yulebao.biz.topics.widgets.TopicHeaderView;
import com.ali.yulebao.biz.topics.widgets.TopicImageItemView;
import com.ali.yulebao.bizCommon.imageviewer.ImageViewerActivity;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;

import java.util.ArrayList;

/** Job 34 (a link in a topic's text) and job 35 (a topic's or comment's pictures open the image viewer). */
public class TopicLinkAndPictureTest extends TopicTestSupport {

    private static TopicHeaderView header(Activity a) {
        // Layout first, so the header view exists in the decor view before the search.
        layout(a);
        return viewsOf(a.getWindow().getDecorView(), TopicHeaderView.class).get(0);
    }

    @Test
    public void linkInTopicTextOpensItsRouteWithTheQueryAsExtras() throws Exception {
        Activity a = openTopic(502, 0);
        TextView content = (TextView) header(a).findViewById(R.id.topic_content);
        // Waits for the topic text to load, so the spans below come from the real content.
        assertTrue(waitFor(() -> content.getText().toString().startsWith("话剧预告片出来了"), 2000));
        Spanned text = (Spanned) content.getText();
        LinkColorClickSpan[] links = text.getSpans(0, text.length(), LinkColorClickSpan.class);
        assertEquals(1, links.length);
        // Calls the span's onClick directly instead of sending a touch to the TextView.
        links[0].onClick(content);
        Intent next = nextStarted(1000);
        // Each query parameter of the link becomes a String extra: id=2 gives "2" and from=topic
        // gives "topic".
        assertEquals("yulebao://yulebao.taobao.com/stardetail?id=2&from=topic", next.getDataString());
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("topic", next.getStringExtra("from"));
        assertEquals("com.ali.yulebao.biz.star.StarDetailActivity2", activityOf(next));
    }

    @Test
    public void topicAndCommentPicturesOpenTheImageViewer() throws Exception {
        Activity a = openTopic(502, 0);
        TopicHeaderView h = header(a);
        // The header holds more image items than it uses, so only the visible ones count, and
        // topic 502 has two.
        assertTrue(waitFor(() -> viewsOf(h, TopicImageItemView.class).stream().filter(v -> v.getVisibility() == View.VISIBLE).count() == 2, 2000));
        TopicImageItemView second = viewsOf(h, TopicImageItemView.class).stream().filter(v -> v.getVisibility() == View.VISIBLE).toArray(TopicImageItemView[]::new)[1];
        second.performClick();
        Intent viewer = nextStarted(1000);
        ArrayList<ImageInfoModel> pics = viewer.getParcelableArrayListExtra("key_image_list");
        // The viewer gets the whole list plus the tapped index: the second picture gives index 1
        // and the stage-2 URL.
        assertEquals(backend.getBaseUrl() + "/img/stage-2.jpg", pics.get(1).getImgUrl());
        assertEquals(1, viewer.getIntExtra("key_image_index", -1));

        Activity comments = openTopic(501, 2);
        // Comment 602's first picture opens the viewer with that comment's single image.
        commentRow(comments, 602).findViewById(R.id.iv_topic_comment_item_1).performClick();
        Intent commentViewer = nextStarted(1000);
        assertEquals(ImageViewerActivity.class.getName(), activityOf(commentViewer));
        assertEquals(1, commentViewer.getParcelableArrayListExtra("key_image_list").size());
    }
}
