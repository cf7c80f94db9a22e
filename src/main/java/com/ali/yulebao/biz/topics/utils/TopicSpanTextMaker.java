/*
 * Builds the styled text shown for a topic. It decodes HTML entities in the content, reserves a
 * leading space for a type icon (type 1 uses icon_top, type 2 uses icon_shaizhao), and appends "
 * linkText " when the link URL is non-blank. It then applies emoticon faces and lays image and
 * click spans over those reserved positions. Every span offset depends on this exact string
 * layout, so changing the padding means changing the offsets too.
 */
package com.ali.yulebao.biz.topics.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.utils.EmoticonsRexgexUtils;
import com.taobao.android.taotv.yulebao.R;

public class TopicSpanTextMaker {
    public static SpannableString makeContent(Context context, TopicModel model, ClickableSpan linkClickableSpan, ClickableSpan contentClickableSpan, int fontHeight) {
        String content = model.getContent();
        content = TopicTextDecoder.getDecodeString(content);
        String recommendUrl = model.getLinkUrl();
        SpannableString style;

        // Null or empty decoded content yields empty text, even when a link URL is present.
        if (content == null || content.length() == 0)
            style = new SpannableString("");
        else {
            boolean bMarkAsTop = model.getType() == 1 ? true : false;
            boolean bMaskAsSharePic = model.getType() == 2 ? true : false;
            boolean bHaveLink = (recommendUrl != null && recommendUrl.trim().length() > 0 ? true : false);

            String linkText = context.getResources().getString(R.string.topic_link_descripton);

            StringBuilder targetContentBuider = new StringBuilder();
            if (bMarkAsTop || bMaskAsSharePic) {
                // The one-character placeholder at index 0 is later replaced by the icon ImageSpan
                // over [0,1).
                targetContentBuider.append(" ");
            }

            targetContentBuider.append(content);

            if (bHaveLink) {
                targetContentBuider.append(" ");
                targetContentBuider.append(linkText);
                targetContentBuider.append(" ");
            }

            String targetContent = targetContentBuider.toString();

            style = new SpannableString(targetContent);

            // Emoticon faces are applied to the whole built string before the icon and link spans
            // are added.
            EmoticonsRexgexUtils.setTextFace(context, fontHeight, targetContent, style, -2, -2);

            if (bMarkAsTop || bMaskAsSharePic) {
                int drawableId = bMarkAsTop ? R.drawable.icon_top : R.drawable.icon_shaizhao;

                Drawable drawable = context.getResources().getDrawable(drawableId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);

                style.setSpan(span, 0, 1, Spanned.SPAN_MARK_MARK);
            }

            // The link icon and link click span are added only when a link span is supplied;
            // otherwise the link text stays plain.
            if (bHaveLink && linkClickableSpan != null) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_link);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);

                // Example: content "hi", linkText "link" and no type icon give "hi link " of
                // length 8. The icon covers [2,3), the space before the link text, and the click
                // span covers [2,7), which is the icon plus "link" without the trailing space.
                style.setSpan(span, targetContent.length() - linkText.length() - 2, targetContent.length() - linkText.length() - 1, Spanned.SPAN_MARK_MARK);
                style.setSpan(linkClickableSpan, targetContent.length() - linkText.length() - 2, targetContent.length() - 1, Spanned.SPAN_MARK_MARK);
            }

            // This span covers the icon placeholder and the content, but not the link part. It
            // uses the decoded content length, so for "hi" with an icon it covers [0,3).
            if (contentClickableSpan != null)
                style.setSpan(contentClickableSpan, 0, (bMarkAsTop || bMaskAsSharePic) ? content.length() + 1 : content.length(), Spanned.SPAN_MARK_MARK);
        }

        return style;
    }
}
