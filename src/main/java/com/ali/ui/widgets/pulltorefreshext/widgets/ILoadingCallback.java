package com.ali.ui.widgets.pulltorefreshext.widgets;

/**
 * What a loading holder is told by its pull-to-refresh view.
 */
public interface ILoadingCallback {

    /**
     * @param top the content's top: positive while pulled from the start, negative from the end
     */
    public void notifyContentTopUpdated(int top);

    public void notifyLoadingStatusUpdated(State status);
}
