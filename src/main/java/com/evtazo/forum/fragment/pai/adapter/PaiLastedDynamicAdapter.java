/*
 * Turns feed items into recycled rows of two view types: type 0 uses the image layout and fills a
 * nine-grid, and type 1 uses the video layout with no extra binding here. convert fills the
 * avatar, name, time, badges, like icon, replies and expandable text through chained holder calls,
 * then shows or hides the address, ad, share and VIP views from entity fields. Tapping the text
 * either jumps through NavigationUtil for ads or opens PaiDetailActivity, throttled by
 * isDoubleClick and the shared lastClickTime. Bound nine-grid views are collected in imageLayouts
 * and removed again in onViewRecycled.
 */
package com.evtazo.forum.fragment.pai.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtazo.forum.R;
import com.evtazo.forum.activity.Pai.PaiDetailActivity;
import com.evtazo.forum.base.BaseRecyclerViewAdapterHelper.BaseMultiItemQuickAdapter;
import com.evtazo.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.evtazo.forum.wedgit.YcNineImageLayout.YcNineGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import lib.common.util.LogUtil;
import lib.common.util.prefs.PreferenceHelper;
import lib.forum.app.fragment.pai.entity.PaiDynamicItem;
import lib.forum.app.fragment.pai.listener.CommentClickListener;
import lib.forum.app.fragment.pai.listener.ContentLongClickListener;
import lib.forum.app.fragment.pai.listener.LikeClickListener;
import lib.forum.app.fragment.pai.listener.ShareClickListener;
import lib.forum.app.fragment.pai.listener.UserAvatarClickListener;
import lib.forum.app.util.NavigationUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PaiLastedDynamicAdapter extends BaseMultiItemQuickAdapter<PaiDynamicItem> {


    /**
     * The initial true is replaced in the constructor by the stored "wifi_video" preference, which
     * defaults to false; setWifiVideo can change it later.
     */
    public Boolean wifiVideo = true;

    public FragmentManager fragmentManager;

    /**
     * Handed to bindExpandableText together with the row's layout position, so the stored state is
     * keyed by position rather than held by a view holder.
     */
    public SparseBooleanArray expandedStates;

    /**
     * imageLayouts is filled in convert for type-0 rows and by addImageLayout, and emptied row by
     * row in onViewRecycled; avatarViews is only filled through addAvatarView and nothing in this
     * class removes from it.
     */
    public Set<YcNineGridView> imageLayouts;
    public Set<SimpleDraweeView> avatarViews;

    //最后一次点击的时间
    public long lastClickTime = 0;

    /**
     * Item type 0 maps to the image layout and type 1 to the video layout, so every item's type
     * should be one of these two.
     */
    public PaiLastedDynamicAdapter(List<PaiDynamicItem> data, FragmentManager fragmentManager) {
        super(data);
        this.fragmentManager = fragmentManager;
        addItemType(0, R.layout.pai_recommend_image_content);
        addItemType(1, R.layout.pai_recommend_video_content);
        expandedStates = new SparseBooleanArray();
        imageLayouts = new HashSet<>();
        avatarViews = new HashSet<>();

        wifiVideo = PreferenceHelper.getInstance().getBoolean("wifi_video", false);

    }

    @Override
    public void convert(BaseViewHolder holder, PaiDynamicItem multipleItem) {
        // Returning early leaves the row's views showing whatever a previous bind set on this
        // recycled holder.
        final InfoFlowPaiEntity entity = multipleItem.getEntity();
        if (entity == null) {
            return;
        }
        // Only the row at adapter position 0 drops its divider; every other row sets it visible
        // again, which undoes a hide left on a recycled holder.
        if (holder.getAdapterPosition() == 0) {
            holder.hideView(R.id.divider);
        } else {
            holder.setVisible(R.id.divider, true);
        }
        holder.loadImage(mContext, R.id.simpleDraweeView_head, entity.getAvatar())
                .setOnClickListener(R.id.simpleDraweeView_head, new UserAvatarClickListener(mContext, entity.getUser_id()))
                .setText(R.id.tv_name, entity.getNickname())
                .setText(R.id.tv_time, entity.getCreated_at())
                .setUserBadges(entity.getGender(), entity.getU_level(), entity.getLv_name(), entity.getIs_join_meet(), entity.getGroup_name(), entity.getGroup_color())
                .setOnClickListener(R.id.ll_below, new View.OnClickListener() {
                    // The listener does nothing, but registering it makes the bottom bar
                    // clickable, so taps there are consumed instead of being passed on.
                    @Override
                    public void onClick(View view) {
                        //仅拦截底部区域的点击
                    }
                })
                .setLikeIcon(mContext, R.id.img_zan, entity.getIs_liked())
                .bindReplies(mContext, entity.getReply_num(), entity, fragmentManager, this)
                .bindExpandableText(mContext, expandedStates, holder.getLayoutPosition(), R.id.expand_text_view, R.id.expandable_text, entity.getContent(), entity.getTags(), entity.getUser_id(), entity.getModule_from())
                .setOnClickListener(R.id.expandable_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ad items (is_ad == 1) navigate by their target type, id and url, and
                        // skip the double-tap check; other items open the detail page with the
                        // post id sent as a string.
                        if (entity.getIs_ad() == 1) {
                            NavigationUtil.jump(mContext, entity.getTo_type(), entity.getTo_id() + "", "",
                                    entity.getTo_url(), 0, "");
                        } else {
                            if (!isDoubleClick()) {
                                Intent intent = new Intent(mContext, PaiDetailActivity.class);
                                intent.putExtra("id", "" + entity.getId());
                                mContext.startActivity(intent);
                            }
                        }
                    }
                })
                .setOnLongClickListener(R.id.expandable_text, new ContentLongClickListener(mContext, ((TextView) holder.getView(R.id.expandable_text)).getText().toString()))
                //分享
                .setOnClickListener(R.id.tv_share, new ShareClickListener(mContext, entity))
                //赞
                .setOnClickListener(R.id.ll_zan_operation, new LikeClickListener(mContext, entity, this, holder))
                //评论
                .setOnClickListener(R.id.tv_pinglun, new CommentClickListener(entity, mContext, fragmentManager, this));
        // The address row is shown only when the address is non-empty.
        if (TextUtils.isEmpty(entity.getAddress())) {
            holder.hideView(R.id.address_Layout);
        } else {
            holder.setVisible(R.id.address_Layout, true);
            holder.setText(R.id.tv_address, entity.getAddress());
        }
        // Ad rows hide the share and bottom bars and show the promotion marker only when show_ad
        // is above 0; non-ad rows restore both bars and hide the marker, because a recycled holder
        // may still carry ad state.
        if (entity.getIs_ad() == 1) {
            holder.hideView(R.id.share_layout);
            holder.hideView(R.id.ll_below);
            if (entity.getShow_ad() > 0) {
                holder.setVisible(R.id.imv_tuiguang, true);
            } else {
                holder.hideView(R.id.imv_tuiguang);
            }
        } else {
            holder.setVisible(R.id.share_layout, true);
            holder.setVisible(R.id.ll_below, true);
            holder.hideView(R.id.imv_tuiguang);
        }
        //vip
        if (entity.getVip() == 0) {
            holder.hideView(R.id.imv_vip);
        } else {
            holder.setVisible(R.id.imv_vip, true);
        }
        // Type-0 rows get nine-grid data for their layout position, and the grid is registered;
        // type-1 rows need nothing here, and any other type is only logged.
        if (mData.size() > 0) {
            switch (holder.getItemViewType()) {
                case 0:
                    holder.setNineGridData(holder.getLayoutPosition(), R.id.imageLayout, entity);
                    // imageLayouts is a HashSet, so binding the same grid again does not add a
                    // duplicate.
                    imageLayouts.add(holder.getNineGridViewWithTag(R.id.imageLayout, entity));
                    break;
                case 1:
                    break;
                default:
                    LogUtil.log("不支持的布局类型");
                    break;
            }
        }
    }

    //判断是否快速点击
    public boolean isDoubleClick() {
        // 当前时间
        long curClickTime = System.currentTimeMillis();
        // 前后两次相差1秒以内
        boolean timeD = curClickTime - lastClickTime <= 1000;
        // The time is stored even when the tap is rejected, so rapid taps keep extending the
        // window: with taps at 0, 800 and 1600 ms, the tap at 800 is rejected (800 ≤ 1000) and so
        // is the one at 1600 (800 after the previous tap).
        lastClickTime = curClickTime;
        return timeD;
    }

    /**
     * Both getters return the live sets, so changes made by callers affect the adapter's own
     * tracking.
     */
    public Set<YcNineGridView> getImageLayouts() {
        return imageLayouts;
    }

    public Set<SimpleDraweeView> getAvatarViews() {
        return avatarViews;
    }

    public void setWifiVideo(boolean wifiVideo) {
        this.wifiVideo = wifiVideo;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The grid of the recycled holder is removed from the set; removing a view that is not in
        // the set leaves it unchanged.
        imageLayouts.remove(((BaseViewHolder) holder).getNineGridView(R.id.imageLayout));

    }

    public void addImageLayout(YcNineGridView ycNineGridView) {
        imageLayouts.add(ycNineGridView);
    }

    public void addAvatarView(SimpleDraweeView simpleDraweeView) {
        avatarViews.add(simpleDraweeView);
    }
}
