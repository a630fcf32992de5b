/*
 * Base of every screen: sets the layout, binds ButterKnife, then calls initViews and loadData.
 * It keeps ActivityStackUtil current, disposes the RxBus subscriptions on destroy, and runs the
 * runtime permission requests of its subclasses.
 */
package com.example.ewenqiang.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ewenqiang.api.RxBus;
import com.example.ewenqiang.bean.RxBusBean;
import com.example.ewenqiang.ui.dialog.ProgressXQ;
import com.example.ewenqiang.utils.ActivityStackUtil;
import com.example.ewenqiang.utils.PermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Request code of every permission request this class makes. onRequestPermissionsResult
     * ignores any other code.
     */
    private static final int REQUEST_PERMISSION = 100;

    protected ProgressXQ mProgressDialog;

    private Unbinder mUnbinder;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Callback of the one request still waiting for an answer. A second requestPermission made
     * before that answer arrives replaces it.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant;

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public void loadData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackUtil.addActivity(this);
        // The layout is set before ButterKnife binds, because binding looks up the layout's views.
        // Both steps run before initViews so that it can use the bound fields.
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are dropped before unbind, so no bus event reaches a consumer after its
        // view fields are nulled. clear leaves the container reusable.
        mDisposables.clear();
        mUnbinder.unbind();
        ActivityStackUtil.removeActivity(this);
        super.onDestroy();
    }

    public void doSubscribe(Consumer<RxBusBean> consumer) {
        // Events are delivered on the main thread so the consumer can touch views. The
        // subscription lasts until onDestroy.
        mDisposables.add(RxBus.getDefault().toObservable(RxBusBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer));
    }

    /**
     * The window draws under the status bar, so the title's top spacer takes its height.
     */
    public void setTopViewBackGround(View topView) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        // getIdentifier returns 0 when the platform has no such dimension, and the spacer then
        // gets height 0.
        params.height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        topView.setLayoutParams(params);
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void requestPermission(String[] permissions, PermissionUtils.PermissionGrant grant) {
        for (String permission : permissions) {
            // One missing permission is enough to ask for the whole array again. An empty array
            // falls through to an immediate grant.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionGrant = grant;
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
                return;
            }
        }
        // Every permission is already held, so the callback runs at once with REQUEST_PERMISSION
        // and no system dialog appears.
        grant.onPermissionGranted(REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || mPermissionGrant == null) {
            return;
        }
        PermissionUtils.PermissionGrant grant = mPermissionGrant;
        // Cleared before calling back so that the callback may start a new request without that
        // request being wiped.
        mPermissionGrant = null;
        // An empty answer means the request was interrupted
        boolean granted = grantResults.length > 0;
        // Any denial turns the result false. For example, results GRANTED, DENIED give false, and
        // onPermissionCancel runs.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            grant.onPermissionGranted(requestCode);
        } else {
            grant.onPermissionCancel();
        }
    }
}
