/*
 * Shows one feed list in a tab and view-pager layout. init binds the views, sets a retry action on
 * the loading view, then calls initTabs. initTabs takes the source type and titles from the
 * launching intent's data URI query, or else from the int extra that navToActivity puts in. It
 * then builds one tab entity and one feed fragment from that type, gives both to the pager adapter
 * and links the tab layout to the pager. Selecting a tab jumps the pager to that page without
 * animation.
 */
package com.evtazo.forum.activity.baiduinfoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtazo.forum.R;
import com.evtazo.forum.base.BaseActivity;
import com.evtazo.forum.entity.baiduflow.BaiduTabEntity;
import com.evtazo.forum.wedgit.NoHScrollFixedViewPager;
import com.google.android.material.tabs.TabLayout;
import com.qfui.titlebar.TitleBar;

import modules.app.base.fragment.feed.InfoFlowFragment;
import modules.common.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流，带tab
 */
public class BaiduInfoFlowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * The four views below are filled by the generated binding class when ButterKnife.bind runs in
     * init, so they are null before that call.
     */
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.rl_tab)
    public RelativeLayout rlTab;
    @BindView(R.id.title_bar)
    public TitleBar title_bar;
    @BindView(R.id.viewPager)
    public NoHScrollFixedViewPager viewPager;
    /**
     * Defaults to 0 and is written again on every initTabs run, from the URI or from the extra.
     */
    public int sourceType = 0;
    /**
     * Set only from a URI; because it is applied after title, a non-empty page title replaces the
     * title in the bar.
     */
    public String pageTitle = "";
    public String title;

    /**
     * Entry point that passes the type as the "sourceType" int extra, which initTabs reads only
     * when the intent carries no data URI.
     */
    public static void navToActivity(Context context, int source_type) {
        Intent intent = new Intent(context, BaiduInfoFlowActivity.class);
        intent.putExtra("sourceType", source_type);
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_infomation_flow);
        // Binding must come after setContentView so the layout's views exist; initTabs needs
        // title_bar, tabLayout and viewPager.
        ButterKnife.bind(this);
        setSlideBack();
        // A click on the failed state runs initTabs again, which rebuilds the adapter and tab
        // listeners from the same intent.
        setRetryListener();
        initTabs();

        initListener();
    }


    private void setRetryListener() {
        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initTabs();
            }
        });
    }

    /**
     * When the screen is opened from a URI, its query parameters decide the source type and
     * titles, and the "sourceType" extra is ignored. A URI without a type gives the default, 0.
     */
    private void initTabs() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            // A missing "type" gives 0 and a numeric one is parsed, e.g. "type=3" gives 3; a
            // non-numeric value makes Integer.valueOf throw NumberFormatException.
            sourceType = type == null ? 0 : Integer.valueOf(type);
            title = uri.getQueryParameter("title");
            pageTitle = uri.getQueryParameter("pagettitle");
        } else {
            sourceType = getIntent().getIntExtra("sourceType", 0);
        }
        if (!StringHelper.isEmpty(title)) {
            title_bar.setCenterTitle(title);
        }
        // Checked after title, so when both are set the page title is the one left showing.
        if (!StringHelper.isEmpty(pageTitle)) {
            title_bar.setCenterTitle(pageTitle);
        }

        // No request is made here, so the loading view is dismissed before the pages are built.
        mLoadingView.dismissLoadingView();
        List<BaiduTabEntity> listEntities = new ArrayList<BaiduTabEntity>();
        // The loop runs once, giving exactly one entity with sourceType and an empty string.
        for (int i = 0; i < 1; i++) {
            listEntities.add(new BaiduTabEntity(sourceType, ""));
        }

        List<Fragment> fragments = new ArrayList<>();
        // One fragment per entity in the same order, so adapter position i pairs fragment i with
        // entity i.
        for (int i = 0; i < listEntities.size(); i++) {
            fragments.add(InfoFlowFragment.newInstance(listEntities.get(i).source_type, false));
        }

        // A limit equal to the page count keeps every page alive; with one page the limit is 1.
        viewPager.setOffscreenPageLimit(listEntities.size());
        viewPager.setAdapter(new BaiduInfoFlowTabAdapter(getSupportFragmentManager(), fragments, listEntities));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        // This removes every tab listener, including the one setupWithViewPager just added, so a
        // retry does not stack listeners and the one below alone drives page changes.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int i = tab.getPosition();
                // Passing false switches pages at once instead of smooth scrolling.
                viewPager.setCurrentItem(i, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initListener() {

    }

    @Override
    public void setAppTheme() {

    }

    /**
     * The activity is registered as the pager's page-change listener in initTabs, but these three
     * callbacks take no action.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
