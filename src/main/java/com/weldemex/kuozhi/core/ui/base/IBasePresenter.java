package com.weldemex.kuozhi.core.ui.base;

public interface IBasePresenter {

    /**
     * Starts the presenter's loading; called by the screen once its views exist.
     */
    void subscribe();

    /**
     * Cancels everything the presenter still has running.
     */
    void unsubscribe();
}
