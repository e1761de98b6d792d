/*
 * Provides a one-row feed module for a circle article entity, inflated from the one-image feed
 * layout with the view type 606.
 */
package com.evtazo.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evtazo.forum.R;
import com.evtazo.forum.activity.infoflowmodule.viewholder.BaseView;
import com.evtazo.forum.base.module.QfModuleAdapter;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowCircleArticleEntity;

public class InfoFlowCircleArticleAdapter extends QfModuleAdapter<InfoFlowCircleArticleEntity, BaseView> {
    public Context context;
    public InfoFlowCircleArticleEntity entity;

    public InfoFlowCircleArticleAdapter(Context context, InfoFlowCircleArticleEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper getLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowCircleArticleEntity getEntity() {
        return entity;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same one-image layout is inflated for every view type this adapter is asked to
        // create.
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_one_image, parent, false);
        return new BaseView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseView holder, int position, int viewType) {

    }

    @Override
    public int getItemCount() {
        // The module always contributes exactly one row, whatever the entity holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 606 keeps these rows from sharing recycled views with the activity (506) and circle
        // header (607) modules.
        return 606;
    }
}
