/*
 * Serves the fragments as pages by index and takes each page's title from the tab at the same
 * index. Both lists are used as given, not copied, so changing them later changes what the adapter
 * returns.
 */
package com.evtazo.forum.activity.baiduinfoflowmodule;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evtazo.forum.entity.baiduflow.BaiduTabEntity;

import java.util.List;

/**
 * One page per tab: the fragment at the same index, titled with the tab's name.
 */
public class BaiduInfoFlowTabAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<BaiduTabEntity> tabs;

    public BaiduInfoFlowTabAdapter(FragmentManager fm, List<Fragment> fragments, List<BaiduTabEntity> tabs) {
        // With this behaviour only the page on screen reaches the resumed state; the other loaded
        // pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Position comes from the pager and is always below getCount, so it is within the
        // fragments list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows fragments only, so tabs needs at least as many entries, or
        // getPageTitle throws for the extra positions.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }
}
