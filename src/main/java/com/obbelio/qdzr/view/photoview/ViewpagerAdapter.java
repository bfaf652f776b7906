/*
 * Serves pages from a list of fragments, with optional titles matched by position. The lists are
 * stored as given, not copied, so later changes to them go straight through to the adapter.
 */
package com.obbelio.qdzr.view.photoview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment. Titles may be null, then pages have no title.
 */
public class ViewpagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public ViewpagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, so getItem is never asked for one.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list, or fewer titles than pages, gives untitled pages instead of an
        // exception.
        if (titles == null || position >= titles.size()) {
            return null;
        }
        return titles.get(position);
    }
}
