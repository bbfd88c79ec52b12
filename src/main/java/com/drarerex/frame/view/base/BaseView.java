/*
 * Operations a presenter may call on any screen: toasts, snackbars, state-layout states, dialogs,
 * running code on the main thread, and the retry callback.
 */
package com.drarerex.frame.view.base;

import com.drarerex.frame.provider.widget.OnAsyncSetter;

/**
 * What a presenter may ask of any screen: states, messages and dialogs.
 */
public interface BaseView {

    void showToast(String message);

    void showErrorSnackbar(String message);

    void showErrorSnackbarRes(int errorRes);

    void showNoData();

    void showErrorState(String message);

    void showMessageRes(int messageRes);

    void runOnMainThread(Runnable runnable);

    void showEmpty();

    void showLoading();

    /**
     * Pairs with onRetry: MultiStateFrameLayout's retry button calls onRetry on the BaseView given
     * to it as retry listener.
     */
    void showRetry();

    void showErrorRes(int errorRes);

    void showContent();

    void showMessageDialog(String message);

    void showAlertDialog(int title, int message, OnAsyncSetter<Integer> setter);

    void showSimpleAlertDialog(int title, int message);

    /**
     * Called when the user asks to retry from the state layout or a snackbar.
     */
    void onRetry();
}
