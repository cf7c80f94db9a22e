/*
 * Contract for two no-argument actions, back and resetAndPlay, that an implementing activity
 * supplies.
 */
package com.ali.utilprojects.videoplayer.interfaces;

public interface IVideoActivity {
	public void back();
	public void resetAndPlay();
}
