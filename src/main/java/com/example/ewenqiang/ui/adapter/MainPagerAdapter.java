/*
 * The three pages of MainActivity, and the custom view (icon and title) of each tab.
 */
package com.example.ewenqiang.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.ewenqiang.R;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * One title per page. getPageTitle and getTabView index it by position, so the fragment list
     * must not have more than three entries.
     */
    private static final int[] TITLES = {R.string.tab_one, R.string.tab_two, R.string.tab_three};

    private final Context mContext;
    private final List<Fragment> mFragments;

    public MainPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mContext = context;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet. The
        // list's order is the tab order.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the list, not from TITLES.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(TITLES[position]);
    }

    public View getTabView(int position) {
        // Inflated without a parent; the caller attaches it as the tab's custom view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab, null);
        ((TextView) view.findViewById(R.id.tab_tv)).setText(TITLES[position]);
        return view;
    }
}
