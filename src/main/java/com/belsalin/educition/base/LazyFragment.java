package com.belsalin.educition.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A page that inflates getLayoutResource() and hands the view to initLazyView. loadLazyData runs
 * once for a view whose page set needInit, as soon as the view exists and, unless
 * isWaitForViewLoaded() says otherwise, the page is the one the user sees.
 */
public abstract class LazyFragment<P extends BasePresenter> extends Fragment {

    protected Activity mContext;
    protected P mPresenter;
    protected boolean needInit;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        initLazyView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    private void tryLoad() {
        if (rootView != null && needInit && (getUserVisibleHint() || !isWaitForViewLoaded())) {
            needInit = false;
            loadLazyData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        destroyData();
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) mContext;
    }

    /**
     * true: loadLazyData waits until the page is the one the user sees.
     */
    protected boolean isWaitForViewLoaded() {
        return true;
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutResource();

    protected abstract void initLazyView(View view);

    protected abstract void loadLazyData();

    protected abstract void destroyData();
}
