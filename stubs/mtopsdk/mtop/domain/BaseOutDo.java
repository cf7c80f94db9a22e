// Stand-in for the mtop client SDK's base of converted replies: the gateway envelope (api, v, ret) plus getData().
package mtopsdk.mtop.domain;

public abstract class BaseOutDo {

    private String[] ret;

    public abstract Object getData();

    public String[] getRet() {
        return ret;
    }
}
