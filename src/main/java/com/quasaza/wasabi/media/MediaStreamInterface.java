/*
 * Describes a media byte stream that can report its content type and size, report and move its
 * read position, and read into a whole buffer or a slice of one.
 */
package com.quasaza.wasabi.media;

import com.quasaza.wasabi.ErrorCodeException;

public interface MediaStreamInterface
{
    String CONTENT_TYPE_DCF = "application/vnd.oma.drm.dcf";
    String CONTENT_TYPE_AES128CBC = "application/vnd.quasaza.drm.aes128.cbc";

    void close();
    String getContentType() throws ErrorCodeException;
    long getSize() throws ErrorCodeException;
    long tell() throws ErrorCodeException;
    void seek(long offset) throws ErrorCodeException;
    int read(byte[] buffer) throws ErrorCodeException;
    int read(byte[] buffer, int offset, int count) throws ErrorCodeException;
}
