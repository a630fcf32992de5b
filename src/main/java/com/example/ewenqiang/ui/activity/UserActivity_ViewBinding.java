/*
 * Binds UserActivity's view fields to the views of its layout and routes clicks on the back icon and
 * the add text to onViewClicked, as ButterKnife's generated bindings do; unbind undoes both once.
 */
package com.example.ewenqiang.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ewenqiang.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses it to detect a second call.
   */
  private UserActivity target;

  /**
   * Kept apart from the target's field so that unbind can still remove the listener after the
   * target's fields are nulled.
   */
  private View viewTitleLeftIv;

  private View viewTitleRightTv;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error.
    target.mTopV = Utils.findRequiredView(source, R.id.top_v, "field 'mTopV'");
    target.mTitleLeftIconIv = Utils.findRequiredViewAsType(source, R.id.title_left_icon_iv, "field 'mTitleLeftIconIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'mTitleLeftIv' and method 'onViewClicked'");
    // castView throws if the view is not an ImageView.
    target.mTitleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'mTitleLeftIv'", ImageView.class);
    viewTitleLeftIv = view;
    // The debouncing listener ignores clicks that arrive right after one it has already taken, so
    // a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTitleRightIv = Utils.findRequiredViewAsType(source, R.id.title_right_iv, "field 'mTitleRightIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'mTitleRightTv' and method 'onViewClicked'");
    target.mTitleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
    viewTitleRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view is checked against SwipeMenuRecyclerView, so a layout view of another class fails
    // here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopV = null;
    target.mTitleLeftIconIv = null;
    target.mTitleLeftIv = null;
    target.mTitleTv = null;
    target.mTitleRightIv = null;
    target.mTitleRightTv = null;
    target.mRecyclerView = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity.
    viewTitleLeftIv.setOnClickListener(null);
    viewTitleLeftIv = null;
    viewTitleRightTv.setOnClickListener(null);
    viewTitleRightTv = null;
  }
}
