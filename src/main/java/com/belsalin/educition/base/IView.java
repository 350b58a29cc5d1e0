package com.belsalin.educition.base;

/**
 * What every screen offers its requests: ApiCallBack shows the loading state when a request
 * starts and hides it when the answer or an error arrives.
 */
public interface IView {

    void showLoading();

    void hideLoading();
}
