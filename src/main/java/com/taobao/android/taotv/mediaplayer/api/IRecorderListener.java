/*
 * Callbacks from an IMediaRecorder carrying what and extra codes.
 */
package com.taobao.android.taotv.mediaplayer.api;

public interface IRecorderListener {

	boolean onError(IMediaRecorder mr, int what, int extra);
	
	boolean onInfo(IMediaRecorder mr, int what, int extra);

}
