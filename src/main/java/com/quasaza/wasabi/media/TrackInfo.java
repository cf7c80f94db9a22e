package com.quasaza.wasabi.media;

/**
 * Container class that contains information on a certain track in a certain
 * active content object in {@link PlaylistProxy}
 */
public class TrackInfo
{
    /**
     * These are set only by the package-private constructor and have no setters, so they are
     * read-only outside this package.
     */
    private String contentId;
    private int trackId;
    private MediaInfo mediaInfo;

    /*package*/ TrackInfo(String contentId, int trackId, MediaInfo mediaInfo)
    {
        this.contentId = contentId;
        this.trackId = trackId;
        this.mediaInfo = mediaInfo;
    }

    /**
     * Get ID of content that a track belongs to.
     * @return content ID
     */
    public String getContentId()
    {
        return contentId;
    }

    /**
     * Get track ID
     * @return track ID
     */
    public int getTrackId()
    {
        return trackId;
    }

    /**
     * Get media info, a set of general media properties. More detailed information, such as video
     * frame size can be obtained if media info object from this method is downcasted into
     * type specific media info.
     * @return media info related to track
     * @see VideoMediaInfo
     * @see AudioMediaInfo
     * @see TextMediaInfo
     */
    public MediaInfo getMediaInfo()
    {
        // Check the type, or use instanceof, before downcasting. An AudioMediaInfo always carries
        // Type.AUDIO.
        return mediaInfo;
    }
}
