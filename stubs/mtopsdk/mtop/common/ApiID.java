// Stand-in for the mtop client SDK's handle of an asynchronous call.
package mtopsdk.mtop.common;

import java.util.concurrent.Future;

public class ApiID {

    private final Future<?> future;

    public ApiID(Future<?> future) {
        this.future = future;
    }
}
