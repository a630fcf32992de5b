/*
 * Base of the three main pages: inflates getLayoutResId, binds ButterKnife, then calls initView and
 * loadData. mActivity is the host, set on attach.
 */
package com.example.ewenqiang.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ewenqiang.api.RxBus;
import com.example.ewenqiang.bean.RxBusBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    private Unbinder mUnbinder;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public abstract int getLayoutResId();

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // initView and loadData run on every view creation, for example when the fragment returns
        // from the back stack, not once per fragment.
        initView(view, savedInstanceState);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Subscriptions live with the view, not the fragment. They are cleared here, so
        // doSubscribe must be called again when the view is recreated, for example from initView.
        mDisposables.clear();
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Consumers run on the main thread and are disposed in onDestroyView.
     */
    public void doSubscribe(Consumer<RxBusBean> consumer) {
        mDisposables.add(RxBus.getDefault().toObservable(RxBusBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer));
    }
}
