/*
 * Decodes HTML entities in topic text using the HTML40 instance of HTMLEntitiesCodec.
 */
package com.ali.yulebao.biz.topics.utils;

import com.ali.yulebao.biz.topics.utils.HTMLDecoder.HTMLEntitiesCodec;

public class TopicTextDecoder {

	public static String getDecodeString(String encodeString) {
		HTMLEntitiesCodec codec = HTMLEntitiesCodec.HTML40;
		return codec.decode(encodeString);
	}

}
