/*
 * Callbacks a FrameController uses to report progress and final results.
 */
package com.ali.yulebao.widget.framework;

public interface FrameControllerListener {
	void onProgress(FrameController task, FrameMessage message, int rate, int of);

	void onResult(FrameController task, FrameMessage parameter, FrameMessage result);
}
