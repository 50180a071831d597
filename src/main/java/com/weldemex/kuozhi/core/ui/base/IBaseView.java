package com.weldemex.kuozhi.core.ui.base;

/**
 * What every presenter may ask of its screen.
 */
public interface IBaseView {

    void showLoadingDialog();

    /**
     * The loading dialog; the message is not shown.
     */
    default void showLoadingDialog(String message) {
        showLoadingDialog();
    }

    void dismissLoadingDialog();

    void showErrorStatusView();

    void showToast(String message);

    void close();
}
