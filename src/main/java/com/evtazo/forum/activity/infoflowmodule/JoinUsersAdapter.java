/*
 * Fills the participant preview grid of the circle activity row. Each cell is either a "more"
 * marker, an empty placeholder or a participant's avatar, and a tap on a marker or an avatar opens
 * the member list for the owning activity. The parent adapter is kept so the listeners can read
 * the activity id.
 */
package com.evtazo.forum.activity.infoflowmodule;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtazo.forum.R;
import com.evtazo.forum.activity.infoflowmodule.viewholder.BaseView;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowCircleActivityEntity;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;

import lib.base.app.util.AvatarUtils;
import lib.core.image.ImageLoader;

import java.util.List;

public class JoinUsersAdapter extends BaseQuickAdapter<InfoFlowCircleActivityEntity.JoinUsersBean, BaseView> {
    /**
     * The listeners read adapter.entity.id from this reference.
     */
    public final InfoFlowCircleActivityAdapter adapter;

    public JoinUsersAdapter(InfoFlowCircleActivityAdapter infoFlowCircleActivityAdapter,int layoutResId, List data) {
        super(layoutResId, data);
        this.adapter = infoFlowCircleActivityAdapter;
    }

    // Gives the click listeners access to the inherited context
    public Context getAdapterContext() {
        return mContext;
    }

    @Override
    public void convert(@NonNull BaseView helper, InfoFlowCircleActivityEntity.JoinUsersBean item) {
        // Every branch sets both visibilities, because recycled cells may still carry the state of
        // another kind of entry.
        if (item.isMore){
            helper.setVisible(R.id.iv_more,true);
            helper.setVisible(R.id.user_icon, false);
            helper.getView(R.id.iv_more).setOnClickListener(new MoreUsersClickListener(this));
        }else if (item.isEmpty){
            helper.setVisible(R.id.iv_more,false);
            helper.setVisible(R.id.user_icon, true);
            ImageLoader.loadResource(mContext, helper.getView(R.id.user_icon), R.mipmap.empty_weizi);
        }else {
            helper.setVisible(R.id.iv_more,false);
            helper.setVisible(R.id.user_icon, true);
            AvatarUtils.loadAvatar(mContext, helper.getView(R.id.user_icon), item.avatar);
            helper.getView(R.id.user_icon).setOnClickListener(new UserIconClickListener(this) );
        }

    }

}
