// Stand-in for the legacy TBS statistics argument holder.
package com.taobao.statistic;

public class Arg {
    private final Object[] mArgs;

    public Arg(Object... args) {
        mArgs = args;
    }

    public Object[] getArgs() {
        return mArgs;
    }
}
