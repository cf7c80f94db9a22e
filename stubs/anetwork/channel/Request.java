// Stand-in for the ANetwork request interface.
package anetwork.channel;

public interface Request {
    String getUrl();

    /** Tags the request with the business that sends it. */
    void setBizId(int bizId);
}
