/*
 * Binds a row of three text entrance items in an info-flow list, each with a title, a description,
 * a "new" or "hot" badge and a click target. bindData sets the header config and places each badge
 * beside its title or at the right edge, based on title length. It then sets the texts, badge
 * visibility and a click listener per item. A click opens the item's target and may clear its
 * badge by id through AppUtils and redraw the adapter. It then records the click and reports a
 * stat with the row's current position.
 */
package com.evtazo.forum.activity.infoflowmodule.viewholder;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtazo.forum.R;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowTxtEntranceAdapter;
import com.evtazo.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.evtazo.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowTxtEntranceEntity;

import common.forum.app.module.infoflow.topview.config.TopViewConfig;
import common.forum.app.util.AppUtils;
import common.forum.app.util.ClickRecordManager;
import common.forum.app.util.StatUtils;

public class InfoFlowTxtEntranceViewHolder extends BaseViewHolder{

    public InfoFlowTxtEntranceViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * entity.getItems() must hold at least three items with non-null titles. Fewer items throw
     * IndexOutOfBoundsException, and only items 0 to 2 are ever shown.
     */
    public void bindData(Context mContext, InfoFlowTxtEntranceEntity entity, InfoFlowTxtEntranceAdapter adapter) {
        // Views are looked up on every bind, and every layout rule and visibility below is set in
        // both branches, so a recycled holder carries nothing over from the row it showed before.
        RelativeLayout siteFirst = getView(R.id.rl_site_first);
        TextView firstTitle = getView(R.id.tv_first_site_title);
        TextView firstContent= getView(R.id.tv_first_site_content);
        ImageView hotFirst = getView(R.id.imv_hot_first);
        ImageView newFirst = getView(R.id.imv_new_first);
        RelativeLayout siteSecond = getView(R.id.rl_site_second);
        TextView secondTitle = getView(R.id.tv_second_site_title);
        TextView secondContent= getView(R.id.tv_second_site_content);
        ImageView hotSecond = getView(R.id.imv_hot_second);
        ImageView newSecond = getView(R.id.imv_new_second);
        RelativeLayout siteThird = getView(R.id.rl_site_third);
        TextView thirdTitle = getView(R.id.tv_third_site_title);
        TextView thirdContent= getView(R.id.tv_third_site_content);
        ImageView hotThird = getView(R.id.imv_hot_third);
        ImageView newThird = getView(R.id.imv_new_third);
        ((ClassicModuleTopView) getView(R.id.top)).setConfig(
                new TopViewConfig.Builder()
                        .setTitle(entity.title)
                        .setShowTitle(entity.show_title)
                        .setDescStatus(entity.desc_status)
                        .setDescContent(entity.desc_content)
                        .setDescDirect(entity.desc_direct).build()
        );

        // Index i picks the matching badge pair here, and alignBadgeToTitle maps the same index to
        // a title id, so both switches must list the slots in the same order.
        for (int i = 0; i < 3; i++) {
            ImageView hot = null;
            ImageView news = null;
            switch (i) {
                case 0:
                    hot = hotFirst;
                    news = newFirst;
                    break;
                case 1:
                    hot = hotSecond;
                    news = newSecond;
                    break;
                case 2:
                    hot = hotThird;
                    news = newThird;
                    break;
            }
            alignBadgeToTitle(i, entity.getItems().get(i).getTitle().length(), news, hot);
        }

        firstTitle.setText(entity.getItems().get(0).getTitle());
        firstContent.setText(entity.getItems().get(0).getDesc());
        // Badge visibility comes from the item's subscript status, forced to hidden once AppUtils
        // reports that id as cleared.
        updateBadgeVisibility(entity.getItems().get(0).getId(), newFirst, hotFirst, entity.getItems().get(0).getSubscript());
        // Each listener holds its own item, so a click acts on the item bound at that time, while
        // the adapter is shared so clearing a badge can trigger a full redraw.
        siteFirst.setOnClickListener(new InfoFlowTxtEntranceViewHolder.InfoFlowTxtEntranceClickListener(mContext, entity.getItems().get(0), adapter));

        secondTitle.setText(entity.getItems().get(1).getTitle());
        secondContent.setText(entity.getItems().get(1).getDesc());
        updateBadgeVisibility(entity.getItems().get(1).getId(), newSecond, hotSecond, entity.getItems().get(1).getSubscript());
        siteSecond.setOnClickListener(new InfoFlowTxtEntranceViewHolder.InfoFlowTxtEntranceClickListener(mContext, entity.getItems().get(1), adapter));

        thirdTitle.setText(entity.getItems().get(2).getTitle());
        thirdContent.setText(entity.getItems().get(2).getDesc());
        updateBadgeVisibility(entity.getItems().get(2).getId(), newThird, hotThird, entity.getItems().get(2).getSubscript());
        siteThird.setOnClickListener(new InfoFlowTxtEntranceViewHolder.InfoFlowTxtEntranceClickListener(mContext, entity.getItems().get(2), adapter));
    }

    // userStatus 1、4：只显示 newBadge，2：只显示 hotBadge，其余都不展示；标签已清除的条目都不展示
    private void updateBadgeVisibility(int id, ImageView newBadge, ImageView hotBadge, int userStatus) {
        if (AppUtils.isSubscriptCleared(id)) {
            userStatus = 0;
        }
        // Each case sets both badges, so at most one is shown: status 4 shows new and hides hot,
        // and status 3 hides both.
        switch (userStatus) {
            case 1:
            case 4:
                newBadge.setVisibility(View.VISIBLE);
                hotBadge.setVisibility(View.GONE);
                break;
            case 2:
                hotBadge.setVisibility(View.VISIBLE);
                newBadge.setVisibility(View.GONE);
                break;
            case 0:
            default:
                newBadge.setVisibility(View.GONE);
                hotBadge.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Non-static inner class, so getAdapterPosition in onClick reads the outer holder's position
     * at click time, not at bind time.
     */
    public class InfoFlowTxtEntranceClickListener implements View.OnClickListener {
        public Context mContext;
        public InfoFlowTxtEntranceEntity.Item mItem;
        public InfoFlowTxtEntranceAdapter mAdapter;

        public InfoFlowTxtEntranceClickListener(Context context, InfoFlowTxtEntranceEntity.Item item, InfoFlowTxtEntranceAdapter adapter) {
            mAdapter = adapter;
            mContext = context;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // The badge is cleared only when jumpToDirect returns 0 and the subscript is 1; a
            // status 4 item keeps its new badge after the jump, and a non-zero result leaves the
            // badge as it is.
            if (AppUtils.jumpToDirect(mContext, mItem.getDirect(), mItem.getNeed_login()) == 0 && mItem.getSubscript() == 1) {
                // The cleared mark is kept by id, so later binds hide the badge even if the item
                // arrives with subscript 1 again; setting subscript 0 and notifying the adapter
                // makes the change show at once.
                AppUtils.markSubscriptCleared(mItem.getId());
                mItem.setSubscript(0);
                mAdapter.notifyDataSetChanged();
            }
            // Recording and reporting run on every click, whatever jumpToDirect returned.
            ClickRecordManager.getInstance().recordClick(mItem.getId());
            StatUtils.report(205, 0, getAdapterPosition(), mItem.getId());
        }
    }

    /**
     * Sets RelativeLayout rules on both badges of one slot: titles of 5 or more chars push the
     * badges to the parent's right edge, and shorter ones sit right after the title. For example,
     * a title of length 6 gets ALIGN_PARENT_RIGHT, and one of length 3 gets RIGHT_OF the title
     * view. Length is String.length, so it counts UTF-16 units.
     */
    private void alignBadgeToTitle(int index, int titleLength, ImageView newBadge, ImageView hotBadge) {
        if (newBadge == null || hotBadge == null) {
            return;
        }
        // 获取标题 TextView 的 id，用来作为标签的对齐基准
        int titleId = 0;
        // An index outside 0 to 2 leaves titleId at 0, which as an anchor means no anchor.
        switch (index) {
            case 0:
                titleId = R.id.tv_first_site_title;
                break;
            case 1:
                titleId = R.id.tv_second_site_title;
                break;
            case 2:
                titleId = R.id.tv_third_site_title;
                break;
        }
        // 根据标题长度调整标签的位置规则
        RelativeLayout.LayoutParams newBadgeParams = (RelativeLayout.LayoutParams) newBadge.getLayoutParams();
        RelativeLayout.LayoutParams hotBadgeParams = (RelativeLayout.LayoutParams) hotBadge.getLayoutParams();
        // addRule with 0 as the subject removes that rule, so each branch clears the other
        // branch's rules; without this, a rebound badge could keep both RIGHT_OF and
        // ALIGN_PARENT_RIGHT.
        if (titleLength >= 5) {
            // 当标题长度大于等于5个字时，将标签对齐到右边
            newBadgeParams.addRule(RelativeLayout.RIGHT_OF, 0);  // 确保不相对于标题（即右对齐到父布局）
            // END_OF exists only from API 17, hence the guard; it is kept in step with RIGHT_OF so
            // start/end-based layout sees the same anchor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                newBadgeParams.addRule(RelativeLayout.END_OF, 0); // 支持更晚版本
            }
            // The one-argument addRule turns the verb on without an anchor view.
            newBadgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); // 使标签靠右对齐
            hotBadgeParams.addRule(RelativeLayout.RIGHT_OF, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                hotBadgeParams.addRule(RelativeLayout.END_OF, 0); // 支持更晚版本
            }
            hotBadgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        } else {
            // 当标题不足5个字时，标签紧贴标题后面（左对齐）
            newBadgeParams.addRule(RelativeLayout.RIGHT_OF, titleId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                newBadgeParams.addRule(RelativeLayout.END_OF, titleId); // 支持更晚版本
            }
            newBadgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0); // 确保不沿右边对齐
            hotBadgeParams.addRule(RelativeLayout.RIGHT_OF, titleId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                hotBadgeParams.addRule(RelativeLayout.END_OF, titleId); // 支持更晚版本
            }
            hotBadgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0); // 确保不沿右边对齐
        }
    }

}
