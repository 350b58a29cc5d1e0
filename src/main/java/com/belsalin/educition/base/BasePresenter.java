package com.belsalin.educition.base;

import com.belsalin.educition.http.ApiManager;
import com.belsalin.educition.http.ApiService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view and the shared ApiService. Requests run on an io thread and their answers reach
 * the view on the main thread; detachView drops the ones still running.
 */
public class BasePresenter<V extends IView> {

    public V view;
    protected ApiService apiService;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(V view) {
        this.view = view;
        apiService = ApiManager.getApiService();
    }

    public void detachView() {
        subscriptions.clear();
    }

    public <M> void subscribe(Observable<M> observable, Subscriber<M> subscriber) {
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
