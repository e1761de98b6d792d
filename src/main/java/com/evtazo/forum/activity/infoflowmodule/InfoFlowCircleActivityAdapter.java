/*
 * Builds a single feed row for a circle activity: a cover image, the creator's avatar, a preview
 * grid of participants, a participant count and a join/leave button. The constructor copies the
 * full participant list into joinUserList, and buildJoinUsersPreview turns it into the short list
 * kept in entity.join_users, which JoinUsersAdapter displays. A tap on the join button asks the
 * user to log in first, or sends the join request to CircleActivityService. On success, the
 * entity's flags, count and participant list are edited in place, the preview is rebuilt, and the
 * row is bound again.
 */
package com.evtazo.forum.activity.infoflowmodule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evtazo.forum.R;
import com.evtazo.forum.activity.infoflowmodule.viewholder.BaseView;
import com.evtazo.forum.base.module.QfModuleAdapter;
import com.evtazo.forum.base.retrofit.BaseEntity;
import com.evtazo.forum.base.retrofit.QfCallback;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowCircleActivityEntity;
import com.evtazo.forum.util.SpanUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.qfui.rlayout.RTextView;

import lib.base.app.api.CircleActivityService;
import lib.base.app.util.AvatarUtils;
import lib.base.app.util.CommonUtils;
import lib.base.app.util.LoginUtils;
import lib.base.app.util.StatisticsUtils;
import lib.core.image.ImageLoader;
import lib.core.net.HttpManager;
import lib.core.user.data.UserDataManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class InfoFlowCircleActivityAdapter extends QfModuleAdapter<InfoFlowCircleActivityEntity, BaseView> {
    public Context context;
    public InfoFlowCircleActivityEntity entity;
    /**
     * Holds every known participant, while entity.join_users only holds the display preview built
     * from it; joining and leaving edit this list, never the preview directly.
     */
    public List<InfoFlowCircleActivityEntity.JoinUsersBean> joinUserList = new ArrayList<>();

    public InfoFlowCircleActivityAdapter(Context context, InfoFlowCircleActivityEntity entity) {
        this.context = context;
        this.entity = entity;
        // The copy has to happen before buildJoinUsersPreview, because that method clears
        // entity.join_users and refills it from this list.
        joinUserList.addAll(entity.join_users);
        buildJoinUsersPreview();
    }

    @Override
    public LayoutHelper getLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowCircleActivityEntity getEntity() {
        return entity;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.party_item, parent, false);
        return new BaseView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseView holder, int position, int viewType) {
        holder.setCategoryTitle(context, entity.category_name, entity.category_color, entity.name, 0, false);

        // A show_join of 0 hides the participant section; any other value shows it.
        if (entity.show_join == 0){
            holder.getView(R.id.ll_show_join).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.ll_show_join).setVisibility(View.VISIBLE);
        }
        SimpleDraweeView ig_top = holder.getView(R.id.image);
        LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) ig_top.getLayoutParams();
        int hideX = CommonUtils.dp2px(context, 44);
        // The cast requires the context to be an Activity, or binding throws ClassCastException.
        int coverWidth = (CommonUtils.getScreenWidth((Activity) context) - hideX);
        // Keeps the cover at a 710:215 aspect ratio. For example, on a 1080 px screen at density
        // 3, the 44 dp inset is 132 px, so the width is 948 and the height is 948 / 710 * 215 =
        // 287 px.
        coverParams.height = (int) ((coverWidth / 710f) * 215f);
        ig_top.setLayoutParams(coverParams);
        ImageLoader.load(holder.getView(R.id.image), entity.cover);

        AvatarUtils.loadAvatar(context, holder.getView(R.id.fabu_user_icon), entity.create_user.avatar);
        // Tapping the creator's avatar opens the same entity.direct link as tapping the whole row.
        holder.getView(R.id.fabu_user_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openLink(context, entity.direct, false);
            }
        });
        RecyclerView rv_canyu_user_list = holder.getView(R.id.rv_canyu_user_list);
        // Five columns fit the preview exactly: at most four avatars plus the one marker cell.
        rv_canyu_user_list.setLayoutManager(new GridLayoutManager(context, 5));
        JoinUsersAdapter joinUsersAdapter = new JoinUsersAdapter(this, R.layout.party_member_item, entity.join_users);
        rv_canyu_user_list.setAdapter(joinUsersAdapter);

        // Shows "N people have joined", with the count in its own foreground color.
        holder.setText(R.id.tv_personNum, new SpanUtils()
                .append("已有")
                .append(entity.join_num + "")
                .setForegroundColor(Color.parseColor("#C30D23"))
                .append("人参与")
                .create());

        RTextView tv_join = holder.getView(R.id.tv_join);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before opening the link, the click is reported and saved under the type key "9"
                // together with the activity id.
                StatisticsUtils.reportClick(context, 0, "9",
                        String.valueOf(entity.id));
                StatisticsUtils.saveClickRecord(entity.id, "9", entity.name);
                CommonUtils.openLink(context, entity.direct, false);
            }
        });
        // A can_join of 1 enables the button and labels it by is_join; any other value disables
        // it, dims it to 30% alpha and marks it as expired.
        if (entity.can_join == 1) {
            tv_join.setEnabled(true);
            tv_join.setAlpha(1);
            if (entity.is_join == 1) {
                tv_join.setText("取消参与");
            } else {
                tv_join.setText("我要参与");
            }
        } else {
            tv_join.setEnabled(false);
            tv_join.setAlpha(0.3f);
            tv_join.setText("已过期");
        }


        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserDataManager.getInstance().isLogin()) {
                    LoginUtils.toLogin();
                    return;
                }
                // Join and leave use the same request; which one took effect is decided locally
                // from is_join in onSuc. The other callbacks are empty, so a failure leaves all
                // local state unchanged.
                HttpManager.getInstance().create(CircleActivityService.class).joinActivity(entity.id + "").enqueue(new QfCallback<BaseEntity<String>>() {

                    @Override
                    public void onOtherRet(BaseEntity<String> stringBaseEntity, int code) {

                    }

                    @Override
                    public void onSuc(BaseEntity<String> stringBaseEntity) {
                        if (entity.is_join == 1) {
                            entity.is_join = 0;
                            Toast.makeText(context, "取消参与成功", Toast.LENGTH_SHORT).show();
                            // Walks backwards so that removing an entry does not shift the indexes
                            // still to be checked; it removes every entry that has the current
                            // user's id.
                            for (int i = joinUserList.size() - 1; i >= 0; i--) {
                                if (joinUserList.get(i).user_id == UserDataManager.getInstance().getUid()) {
                                    joinUserList.remove(i);
                                }
                            }
                            entity.join_num -= 1;
                        } else {
                            entity.is_join = 1;
                            InfoFlowCircleActivityEntity.JoinUsersBean bean = new InfoFlowCircleActivityEntity.JoinUsersBean();
                            bean.user_id = UserDataManager.getInstance().getUserData().getUser_id();
                            bean.avatar = UserDataManager.getInstance().getUserData().getAvatar();
                            // Inserts at index 0, so the new participant is shown among the first
                            // four in the preview.
                            joinUserList.add(0, bean);
                            entity.join_num += 1;
                        }
                        // The preview must be rebuilt before the notify, because the rebind hands
                        // entity.join_users to a fresh JoinUsersAdapter.
                        buildJoinUsersPreview();
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {

                    }

                    @Override
                    public void onAfter() {

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // The module always renders exactly one row.
        return 1;
    }

    /**
     * Replaces entity.join_users with up to the first four participants plus a marker entry with
     * isMore set. With six participants this gives four avatars and the marker. An empty list
     * gives a single entry with isEmpty set instead, so the grid is never empty.
     */
    private void buildJoinUsersPreview() {
        entity.join_users.clear();
        entity.join_users.addAll(joinUserList);
        if (entity.join_users != null && entity.join_users.size() > 0) {
            if (entity.join_users.size() > 4) {
                entity.join_users = entity.join_users.subList(0, 4);
            }
            InfoFlowCircleActivityEntity.JoinUsersBean bean = new InfoFlowCircleActivityEntity.JoinUsersBean();
            bean.isMore = true;
            entity.join_users.add(bean);
        } else {
            InfoFlowCircleActivityEntity.JoinUsersBean bean = new InfoFlowCircleActivityEntity.JoinUsersBean();
            bean.isEmpty = true;
            entity.join_users.add(bean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The fixed view type 506 keeps this row apart from the 606 and 607 rows of the other
        // module adapters.
        return 506;
    }
}
