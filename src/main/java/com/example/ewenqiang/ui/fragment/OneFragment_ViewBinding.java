/*
 * Connects OneFragment's annotated fields to the views in its inflated layout and routes clicks on
 * tem_c_tv and alarm_tv to onViewClicked. The constructor looks up every view by id and throws if
 * one is missing or of the wrong type. unbind later clears every field and listener, and it may
 * run only once per binding.
 */
package com.example.ewenqiang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ewenqiang.R;

public class OneFragment_ViewBinding implements Unbinder {
  private OneFragment target;

  /**
   * Keeps the tem_c_tv view so unbind can detach its click listener.
   */
  private View view2131230935;

  /**
   * Keeps the alarm_tv view so unbind can detach its click listener.
   */
  private View view2131230753;

  @UiThread
  public OneFragment_ViewBinding(final OneFragment target, View source) {
    this.target = target;

    View view;
    target.mModeIv = Utils.findRequiredViewAsType(source, R.id.mode_iv, "field 'mModeIv'", ImageView.class);
    target.mValueIv = Utils.findRequiredViewAsType(source, R.id.value_iv, "field 'mValueIv'", ImageView.class);
    target.mValueNoneTv = Utils.findRequiredViewAsType(source, R.id.value_none_tv, "field 'mValueNoneTv'", TextView.class);
    target.mValueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'mValueTv'", TextView.class);
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'mUnitTv'", TextView.class);
    // The view is looked up once and serves as both the bound field and the click source.
    view = Utils.findRequiredView(source, R.id.tem_c_tv, "field 'mTemCTv' and method 'onViewClicked'");
    target.mTemCTv = Utils.castView(view, R.id.tem_c_tv, "field 'mTemCTv'", TextView.class);
    view2131230935 = view;
    // ButterKnife's debouncing listener drops repeated clicks before onViewClicked applies its own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_tv, "field 'mAlarmTv' and method 'onViewClicked'");
    target.mAlarmTv = Utils.castView(view, R.id.alarm_tv, "field 'mAlarmTv'", TextView.class);
    view2131230753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneFragment target = this.target;
    // target is nulled right after this check, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so any later use of them in the fragment would throw
    // NullPointerException.
    target.mModeIv = null;
    target.mValueIv = null;
    target.mValueNoneTv = null;
    target.mValueTv = null;
    target.mUnitTv = null;
    target.mTemCTv = null;
    target.mAlarmTv = null;

    // Detaching the listeners stops the views from holding the anonymous listeners that reference
    // the fragment.
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
    view2131230753.setOnClickListener(null);
    view2131230753 = null;
  }
}
