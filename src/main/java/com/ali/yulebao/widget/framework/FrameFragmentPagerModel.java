/*
 * Holder pairing a FrameFragment class with a string id and message.
 */
package com.ali.yulebao.widget.framework;

public class FrameFragmentPagerModel{
	public Class<?extends FrameFragment> FragmentCls;
	public String FragmentId;
	public FrameMessage Params;
}
