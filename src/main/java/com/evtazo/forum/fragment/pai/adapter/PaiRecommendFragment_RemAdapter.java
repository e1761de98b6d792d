/*
 * Binds topic entities into item_pai_recommend_rem rows, showing at most 20 of them. Each row
 * shows the topic name, its count text and an icon with a randomly chosen placeholder, and tapping
 * anywhere on the row opens PaiTagActivity with the topic id as "tag_id". setData swaps in a new
 * list and clearData empties the current one in place, and both refresh the whole list.
 */
package com.evtazo.forum.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtazo.forum.R;
import com.evtazo.forum.activity.Pai.PaiTagActivity;
import com.evtazo.forum.entity.pai.PaiRecommendEntity;
import com.evtazo.forum.util.StaticUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Random;

public class PaiRecommendFragment_RemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Random random;

    public LayoutInflater inflater;

    /**
     * Stored by reference and must not be null, since getItemCount reads its size directly.
     */
    public List<PaiRecommendEntity.DataEntity.TopicsEntity> data;

    public Context context;

    public PaiRecommendFragment_RemAdapter(Context context, List<PaiRecommendEntity.DataEntity.TopicsEntity> data) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        random = new Random();
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // The count is capped at 20: a list of 35 topics gives 20 rows, so entries after index 19
        // are never bound, while a list of 5 gives 5 rows.
        if (data.size() <= 20) {
            return data.size();
        } else {
            return 20;
        }
    }

    /**
     * The cap in getItemCount also applies to the new list.
     */
    public void setData(List<PaiRecommendEntity.DataEntity.TopicsEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list object itself, not a copy.
     */
    public void clearData() {
        this.data.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions while binding are printed and swallowed, which can leave the row partly
        // filled.
        try {//先拿到Holder
            if (holder instanceof TopicViewHolder) {
                TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
                final PaiRecommendEntity.DataEntity.TopicsEntity topicsEntity = data.get(position);
                //显示文字
                topicViewHolder.titleView.setText(topicsEntity.getName());
                //显示描述
                topicViewHolder.detailView.setText("" + topicsEntity.getNum_str());
                if (random == null) {
                    random = new Random();
                }
                //显示图片
                GenericDraweeHierarchy hierarchy = topicViewHolder.iconView.getHierarchy();
                // The index runs from 0 to 6, so StaticUtil.placeholderDrawables needs at least
                // seven entries; the same drawable is used for the placeholder and for failure.
                Drawable placeholder = StaticUtil.placeholderDrawables[random.nextInt(7)];
                hierarchy.setPlaceholderImage(placeholder);
                hierarchy.setFailureImage(placeholder);
                topicViewHolder.iconView.setImageURI(Uri.parse("" + topicsEntity.getIcon()));
                // A new listener is set on every bind, so a recycled row opens the topic it
                // currently shows rather than the one it showed before.
                topicViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiTagActivity.class);
                        intent.putExtra("tag_id", "" + topicsEntity.getId());
                        context.startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.item_pai_recommend_rem, parent, false);
        return new TopicViewHolder(rootView);
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public SimpleDraweeView iconView;

        public TextView titleView;

        public TextView detailView;

        /**
         * The root view is kept because it serves as the click target for the whole row.
         */
        public TopicViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.iconView = rootView.findViewById(R.id.recommed_image);
            this.titleView = rootView.findViewById(R.id.tv_topic_title);
            this.detailView = rootView.findViewById(R.id.tv_detail_info);
        }

    }

}
