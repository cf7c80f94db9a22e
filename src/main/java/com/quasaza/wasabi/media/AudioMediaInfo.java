package com.quasaza.wasabi.media;

/**
 * Container for the information on an audio media being managed by {@link PlaylistProxy}.
 */
public class AudioMediaInfo extends MediaInfo
{
    private int channelCount;
    private int sampleRate;
    private int sampleSize;

    /**
     * Note that sampleSize comes before sampleRate here, so callers must pass the size first and
     * the rate last.
     */
    AudioMediaInfo(int subType, int mode, int streamNumber, int streamIndex, int channelCount, int sampleSize, int sampleRate)
    {
        // The media type is fixed to AUDIO, so a MediaInfo of this type can be downcast to this
        // class.
        super(Type.AUDIO, subType, mode, streamNumber, streamIndex);
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.sampleSize = sampleSize;
    }

    /**
     * Get channel count.
     * @return channel count
     */
    public int getChannelCount()
    {
        return channelCount;
    }

    /**
     * Get sample rate.
     * @return sample rate
     */
    public int getSampleRate()
    {
        return sampleRate;
    }

    /**
     * Get sample size.
     * @return sample size
     */
    public int getSampleSize()
    {
        return sampleSize;
    }
}
