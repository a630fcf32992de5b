/*
 * Binds MainActivity's view fields to views found under a root view, wires five of them to the
 * activity's onViewClicked, and undoes both in unbind. The constructor looks up each id, casts the
 * view to the field's type and assigns it directly into the target's fields, so those fields must
 * be reachable from this package. Views that get a click listener are also kept in this object's
 * own fields, because unbind needs them to detach the listeners after the target's references are
 * cleared. unbind may run once per binding; a second call throws.
 */
package com.example.ewenqiang.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ewenqiang.R;
import com.example.ewenqiang.view.NoScrollViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * Holds the title left icon so unbind can remove its click listener; the four fields below do
   * the same for the other clickable views.
   */
  private View view7f0800e4;

  private View view7f0800e6;

  private View view7f0800e7;

  private View view7f080085;

  private View view7f080084;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the id up under source and casts it; ButterKnife fails with the
    // quoted description when the view is missing, so a layout lacking any of these ids stops
    // construction.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mTopV = Utils.findRequiredView(source, R.id.top_v, "field 'mTopV'");
    // For clickable views the lookup and cast are split so that the same uncast View can be stored
    // in a field and given a listener.
    view = Utils.findRequiredView(source, R.id.title_left_icon_iv, "field 'mTitleLeftIconIv' and method 'onViewClicked'");
    target.mTitleLeftIconIv = Utils.castView(view, R.id.title_left_icon_iv, "field 'mTitleLeftIconIv'", CircleImageView.class);
    view7f0800e4 = view;
    // The debouncing listener drops rapid repeated clicks and forwards the clicked view, so the
    // single onViewClicked must tell the five sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'mTitleRightIv' and method 'onViewClicked'");
    target.mTitleRightIv = Utils.castView(view, R.id.title_right_iv, "field 'mTitleRightIv'", ImageView.class);
    view7f0800e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'mTitleRightTv' and method 'onViewClicked'");
    target.mTitleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
    view7f0800e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_thing_iv, "field 'mModeThingIv' and method 'onViewClicked'");
    target.mModeThingIv = Utils.castView(view, R.id.mode_thing_iv, "field 'mModeThingIv'", ImageView.class);
    view7f080085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_people_iv, "field 'mModePeopleIv' and method 'onViewClicked'");
    target.mModePeopleIv = Utils.castView(view, R.id.mode_people_iv, "field 'mModePeopleIv'", ImageView.class);
    view7f080084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mModeLayout = Utils.findRequiredViewAsType(source, R.id.mode_layout, "field 'mModeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A cleared target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTopV = null;
    target.mTitleLeftIconIv = null;
    target.mTitleTv = null;
    target.mTitleRightIv = null;
    target.mTitleRightTv = null;
    target.mModeThingIv = null;
    target.mModePeopleIv = null;
    target.mModeLayout = null;

    // Listeners are removed before the references are dropped; each anonymous listener captures
    // the target, so leaving one attached would keep the activity reachable from its view.
    view7f0800e4.setOnClickListener(null);
    view7f0800e4 = null;
    view7f0800e6.setOnClickListener(null);
    view7f0800e6 = null;
    view7f0800e7.setOnClickListener(null);
    view7f0800e7 = null;
    view7f080085.setOnClickListener(null);
    view7f080085 = null;
    view7f080084.setOnClickListener(null);
    view7f080084 = null;
  }
}
