/*
 * Renders the header row of a circle page: the title, icon, background, an expandable introduction
 * and a single-row grid of member counts. An admin-only manage button opens the tutorial link, and
 * another button opens OtherZhibuActivity. When the introduction expands or collapses, the
 * listener records the new state and triggers a rebind. The rebind measures the text after layout
 * and stretches the background by the height the text gained. The held headerView lets
 * getManageButton reach the button after binding.
 */
package com.evtazo.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evtazo.forum.R;
import com.evtazo.forum.activity.infoflowmodule.viewholder.BaseView;
import com.evtazo.forum.base.module.QfModuleAdapter;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowCircleEntity;
import com.evtazo.forum.fragment.circle.OtherZhibuActivity;
import com.evtazo.forum.wedgit.GuideView;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;
import com.wangjing.expandablelayout.ExpandableTextview;

import lib.base.app.display.DisplayHelper;
import lib.base.app.util.CommonUtils;
import lib.core.image.ImageLoader;
import lib.core.log.LogUtils;

public class InfoFlowCircleHeardAdapter extends QfModuleAdapter<InfoFlowCircleEntity, BaseView> {
    public Context context;
    public InfoFlowCircleEntity entity;
    /**
     * A value of -1 means this height has not been measured yet; the background is only resized
     * once both heights are known.
     */
    public int collapsedHeight = -1;
    public int expandedHeight = -1;
    public boolean isExpanded = false;
    public GuideView guideView;
    public boolean expandedFlag;
    /**
     * Set on each bind; it stays null until the first bind.
     */
    public BaseView headerView;

    public InfoFlowCircleHeardAdapter(Context context, InfoFlowCircleEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper getLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowCircleEntity getEntity() {
        return entity;
    }

    /**
     * Valid only after onBindViewHolder has run, because headerView is null before that.
     */
    public View getManageButton() {
        return headerView.getView(R.id.tv_guanli);
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_info, parent, false);
        return new BaseView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseView holder, int position, int viewType) {
        headerView = holder;
        // An is_admin of 0 hides the manage button; any other value shows it.
        if (entity.is_admin == 0) {
            holder.setVisible(R.id.tv_guanli, false);
        } else {
            holder.setVisible(R.id.tv_guanli, true);
        }
        holder.getView(R.id.tv_guanli).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.openLink(context,entity.tutorial_url,false);
            }
        });
        holder.getView(R.id.other_zhibu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherZhibuActivity.navToActivity(context);
            }
        });
        holder.setText(R.id.tv_title, entity.name);
        LogUtils.d("height" + holder.getView(R.id.rl_body).getLayoutParams().height);
        RelativeLayout rl_body = holder.getView(R.id.rl_body);
        ImageLoader.load(holder.getView(R.id.heard_icon), entity.cover + "");
        ImageLoader.load(holder.getView(R.id.bg_icon), entity.background + "");

        ExpandableTextview expandableTextView = holder.getView(R.id.expandtextview);
        expandableTextView.setOnExpandStateChangeListener(new ExpandableTextview.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                // The state is stored on the adapter so the layout listener of the next bind knows
                // which height it is measuring. notifyDataSetChanged then triggers that rebind.
                InfoFlowCircleHeardAdapter.this.isExpanded = isExpanded;
                TextView expandCollapse = holder.getView(R.id.expand_collapse);
                if (InfoFlowCircleHeardAdapter.this.isExpanded) {
                    expandCollapse.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.arrow_up), null);
                    expandCollapse.setCompoundDrawablePadding(4);
                } else {
                    expandCollapse.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.arrow_down), null);
                    expandCollapse.setCompoundDrawablePadding(4);
                }

                notifyDataSetChanged();
            }
        });
        RelativeLayout relativeLayout = holder.getView(R.id.rl_bg);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Each bind registers one listener that measures the text once it has been laid out in its
        // current state. The first bind is collapsed, so it fills collapsedHeight; the bind after
        // the first expansion fills expandedHeight.
        rl_body.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 只获取一次高度
                rl_body.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LogUtils.d(" expandableTextView.getHeight()" + expandableTextView.getHeight());
                if (isExpanded) {
                    expandedHeight = expandableTextView.getHeight();
                } else {
                    collapsedHeight = expandableTextView.getHeight();
                }
                // Once both heights exist, an expanded header grows by the difference. For
                // example, collapsed 120 px and expanded 300 px at density 3 gives 705 + 180 = 885
                // px; collapsed resets it to 235 dp.
                if (expandedHeight != -1 && collapsedHeight != -1) {
                    if (isExpanded) {
                        params.height = CommonUtils.dp2px(context, 235) + (expandedHeight - collapsedHeight);
                    } else {
                        params.height = CommonUtils.dp2px(context, 235);
                    }
                    relativeLayout.setLayoutParams(params);
                }
            }
        });
        expandableTextView.setText(entity.introduce);
        RecyclerView rv_member = holder.getView(R.id.rv_member);
        // One column per member keeps all members in a single row. GridLayoutManager rejects a
        // span count below 1, so an empty member list still gets one column.
        rv_member.setLayoutManager(new GridLayoutManager(context, Math.max(1, entity.members.size())));
        // Each member cell shows the item's num above its name.
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<InfoFlowCircleEntity.MembersBean, BaseView>(R.layout.item_member, entity.members) {
            @Override
            public void convert(@NonNull BaseView helper, InfoFlowCircleEntity.MembersBean item) {
                helper.setText(R.id.tv_number, item.num);
                helper.setText(R.id.tv_name, item.name);
            }
        };
        rv_member.setAdapter(baseQuickAdapter);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 607;
    }

    /**
     * Builds the guide only on the first call and reuses it afterwards. It points at mView with an
     * ellipse highlight toward the lower left, and tapping it hides the guide.
     */
    private void showGuide(final Context context, View mView) {
        View view = LayoutInflater.from(context).inflate(R.layout.full_guide_layout, null);
        if (guideView == null) {
            guideView = GuideView.Builder.newInstance(context)
                    .setTargetView(mView)
                    .setCustomGuideView(view)
                    .showOnce()
                    .setShape(GuideView.MyShape.ELLIPSE)
                    .setDirection(GuideView.Direction.LEFT_BOTTOM)
                    .setOffset(DisplayHelper.with(context).dp2px(30), DisplayHelper.with(context).dp2px(8))
                    .setOnClickCallback(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView.hide();
                        }
                    }).build();
        }
        guideView.show();
    }
}
