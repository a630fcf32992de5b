package com.example.ewenqiang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ewenqiang.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Wires TwoFragment's annotated fields and click handler to the views of an inflated layout, and
 * later releases them. The constructor must run before the fragment touches any bound view, and
 * unbind undoes everything it did, exactly once.
 */
public class TwoFragment_ViewBinding implements Unbinder {
  private TwoFragment target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View cTvClickView;
  private View fTvClickView;

  @UiThread
  public TwoFragment_ViewBinding(final TwoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so a missing view fails at
    // bind time instead of as a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.c_tv, "field 'mCTv' and method 'onViewClicked'");
    target.mCTv = Utils.castView(view, R.id.c_tv, "field 'mCTv'", TextView.class);
    cTvClickView = view;
    // Both tabs share one handler; the debouncing listener drops clicks that arrive in quick
    // succession, on top of the fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_tv, "field 'mFTv' and method 'onViewClicked'");
    target.mFTv = Utils.castView(view, R.id.f_tv, "field 'mFTv'", TextView.class);
    fTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'mUnitTv'", TextView.class);
    target.mCLayout = Utils.findRequiredViewAsType(source, R.id.c_layout, "field 'mCLayout'", LinearLayout.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws, so unbind must be called once per binding.
    TwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing fields and listeners stops the fragment and the views from keeping each other
    // reachable after the view is gone.
    target.mCTv = null;
    target.mFTv = null;
    target.mUnitTv = null;
    target.mCLayout = null;
    target.mChart = null;

    cTvClickView.setOnClickListener(null);
    cTvClickView = null;
    fTvClickView.setOnClickListener(null);
    fTvClickView = null;
  }
}
