package com.quasaza.wasabi.media;

import com.quasaza.wasabi.ErrorCodeException;

/**
 * This class provides no new interface to it's base class. But it modifies the output from
 * rewriteUrl when using adaptive streaming.
 */
public class ExtendedPlaylistProxy extends PlaylistProxy
{
    static
    {
        // Runs once when the class is loaded, before any instance exists.
        com.quasaza.wasabi.media.jni.ExtendedPlaylistProxy.register();
    }

    public ExtendedPlaylistProxy() throws ErrorCodeException
    {
    }

    // Override PlaylistProxy.rewriteUrl to not add "&ignore.m3u8" when using DCF
    @Override
    public String rewriteUrl(String url) throws ErrorCodeException
    {
        synchronized (this)
        {
            String[] holder = new String[1];
            // Throws on a native error, so holder[0] is only read after a successful rewrite.
            ErrorCodeException.checkResult(com.quasaza.wasabi.media.jni.ExtendedPlaylistProxy.rewriteUrl(this, url, holder));

            // Lowercasing makes the checks case-insensitive. The returned value still comes from
            // holder[0], not from this copy.
            url = url.toLowerCase();
            int ctypepos = url.lastIndexOf("content-type=");
            int smtpos = url.lastIndexOf("source-mime-type=");
            boolean addIgnore = true;
            // The last occurrence wins, and a match at index 0 counts as absent. Content-type
            // takes precedence over source-mime-type.
            if (ctypepos > 0)   // does the URL define content type?
            {
                // 13 is the length of "content-type=".
                addIgnore = url.substring(ctypepos+13).startsWith("application/vnd.apple.mpegurl");
            }
            else if (smtpos > 0)    // does the URL define source mime type?
            {
                // 17 is the length of "source-mime-type=".
                url = url.substring(smtpos+17);
                addIgnore = !(url.startsWith("video/mp2t") || url.startsWith("application/vnd.oma.drm.dcf"));
            }

            return addIgnore ? holder[0] + "&ignore.m3u8" : holder[0];
        }
    }
}
