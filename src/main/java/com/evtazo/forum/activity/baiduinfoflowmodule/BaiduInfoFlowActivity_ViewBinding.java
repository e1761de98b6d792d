/*
 * Binds the four layout views of the tab feed activity to its public fields, using ButterKnife's
 * binding contract. The one-argument constructor looks the views up in the activity window's decor
 * view. The two-argument one searches a given view. unbind clears the fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.evtazo.forum.activity.baiduinfoflowmodule;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.evtazo.forum.R;
import com.evtazo.forum.wedgit.NoHScrollFixedViewPager;
import com.google.android.material.tabs.TabLayout;
import com.qfui.titlebar.TitleBar;

import butterknife.internal.Utils;

public class BaiduInfoFlowActivity_ViewBinding implements Unbinder
{
    public BaiduInfoFlowActivity target;
    
    @UiThread
    public BaiduInfoFlowActivity_ViewBinding(BaiduInfoFlowActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public BaiduInfoFlowActivity_ViewBinding(BaiduInfoFlowActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoHScrollFixedViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaiduInfoFlowActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind hits the null check above
        // and throws.
        this.target = null;
        
        target.tabLayout = null;
        target.rlTab = null;
        target.title_bar = null;
        target.viewPager = null;
    }
    
    
}
