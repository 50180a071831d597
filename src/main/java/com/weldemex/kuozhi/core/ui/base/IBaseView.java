package com.weldemex.kuozhi.core.ui.base;

/**
 * What every presenter may ask of its screen.
 */
public interface IBaseView {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showErrorStatusView();

    void showToast(String message);

    void close();
}
