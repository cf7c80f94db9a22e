// Stand-in for the ANetwork GET request of a URL.
package anetwork.channel.entity;

import anetwork.channel.Request;

public class RequestImpl implements Request {
    private final String mUrl;
    private int mBizId;

    public RequestImpl(String url) {
        mUrl = url;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public void setBizId(int bizId) {
        mBizId = bizId;
    }
}
