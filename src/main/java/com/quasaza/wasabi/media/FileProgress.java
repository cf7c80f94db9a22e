package com.quasaza.wasabi.media;

/**
 * This class is used in conjunction with {@link PlaylistProxy} to get track specific
 * download progress
 */
public class FileProgress
{
    public static final int FLAG_PROGRESS_CAN_START = 0x01;

    /**
     * This is a bitmask, so test it with flags & FLAG_PROGRESS_CAN_START rather than equality.
     */
    private int flags;
    private long available;
    private long totalSize;

    /*package*/ FileProgress(int flags, long available, long totalSize)
    {
        this.flags = flags;
        this.available = available;
        this.totalSize = totalSize;
    }

    /**
     * Get flags
     * @return flags, any value of {@link FileProgress#FLAG_PROGRESS_CAN_START}
     */
    public int getFlags()
    {
        return flags;
    }

    /**
     * Get amount of downloaded media data from start of file to the first hole without any media
     * data.
     * @return amount of downloaded data
     */
    public long getAvailable() {
        // This counts only the unbroken prefix. With bytes 0–999 and 2000–2999 present, it returns
        // 1000, not 2000.
        return available;
    }

    /**
     * Get total size of the file
     * @return total size of file
     */
    public long getTotalSize() {
        return totalSize;
    }
}
