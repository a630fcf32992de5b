/*
 * Connects ThreeFragment's annotated fields to the views in its inflated layout and routes clicks
 * on the select-all, delete and share controls to onViewClicked. Every lookup throws at once if
 * the id is missing or the view has the wrong type. unbind later clears all fields and listeners,
 * and it may run only once per binding.
 */
package com.example.ewenqiang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ewenqiang.R;

public class ThreeFragment_ViewBinding implements Unbinder {
  private ThreeFragment target;

  /**
   * Keeps the all_iv view so unbind can detach its click listener.
   */
  private View view2131230757;

  /**
   * Keeps the delete_tv view so unbind can detach its click listener.
   */
  private View view2131230789;

  /**
   * Keeps the share_tv view so unbind can detach its click listener.
   */
  private View view2131230899;

  @UiThread
  public ThreeFragment_ViewBinding(final ThreeFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Each clickable view is looked up once and serves as both the bound field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.all_iv, "field 'mAllIv' and method 'onViewClicked'");
    target.mAllIv = Utils.castView(view, R.id.all_iv, "field 'mAllIv'", TextView.class);
    view2131230757 = view;
    // ButterKnife's debouncing listener drops repeated clicks before onViewClicked applies its own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // number_tv and bottom_layout get no listener; they are only shown or updated by the fragment.
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'mDeleteTv' and method 'onViewClicked'");
    target.mDeleteTv = Utils.castView(view, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'mShareTv' and method 'onViewClicked'");
    target.mShareTv = Utils.castView(view, R.id.share_tv, "field 'mShareTv'", TextView.class);
    view2131230899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeFragment target = this.target;
    // target is nulled right after this check, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so event-bus handlers that still run would throw
    // NullPointerException when they touch the views.
    target.mRecyclerView = null;
    target.mAllIv = null;
    target.mNumberTv = null;
    target.mDeleteTv = null;
    target.mShareTv = null;
    target.mBottomLayout = null;

    // Detaching the listeners stops the views from holding the anonymous listeners that reference
    // the fragment.
    view2131230757.setOnClickListener(null);
    view2131230757 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
  }
}
