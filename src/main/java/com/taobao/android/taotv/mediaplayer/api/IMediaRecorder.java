/*
 * Contract for a recorder: setters cover sources, output format, encoders, frame size and rate,
 * audio channels, sampling and bit rates, and the output file. prepare, start, pause and stop
 * drive recording, while reset and release end it. Many setters and transport calls declare
 * IllegalStateException, so implementations may reject calls made out of order. Errors and info
 * codes come back through an IRecorderListener.
 */
package com.taobao.android.taotv.mediaplayer.api;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.Surface;

import java.io.FileDescriptor;
import java.io.IOException;

public interface IMediaRecorder {

	void setOutputFormat(int output_format)throws IllegalStateException;
	
	void setVideoEncoder(int video_encoder)throws IllegalStateException;
	
	void setAudioEncoder(int audio_encoder)throws IllegalStateException;
	
	void setPreviewDisplay(Surface sv);
	
	void setOutputFile(String path)throws IllegalStateException;
	
	void setOutputFile(FileDescriptor fd)throws IllegalStateException;
	
	void setCamera(Camera c);
	
	void setProfile(CamcorderProfile profile);
	
	void setVideoFrameRate(int rate)throws IllegalStateException;
	
	void setVideoSize(int width, int height)throws IllegalStateException;
	
	void setAudioChannels(int num);
	
	void setAudioSamplingRate(int samplingRate);
	
	void setAudioEncodingBitRate(int bitRate);
	
	void setVideoEncodingBitRate(int bitRate);
	
	void setAudioSource(int audio_source)throws IllegalStateException;
	
	void setVideoSource(int video_source)throws IllegalStateException;
	
	/**
	 * Declares IOException besides IllegalStateException; no other method here declares
	 * IOException.
	 */
	void prepare() throws IllegalStateException,IOException;

	void start()throws IllegalStateException;
	
	void pause() throws IllegalStateException;
	void stop()throws IllegalStateException;
	void reset();

	boolean isCreated();

	void release();
	/**
	 * Limits are in milliseconds and bytes per the parameter names, and both may reject a value
	 * with IllegalArgumentException.
	 */
	void setMaxDuration(int max_duration_ms)throws IllegalArgumentException;
	void setMaxFileSize(long max_filesize_bytes)throws IllegalArgumentException;
	
    public void setRecorderListener(IRecorderListener listener);
    
    void setCaptureRate(double fps);

}
