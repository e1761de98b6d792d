/*
 * Binds a list of bar entities into item_pai_recommend_bar rows. Each row shows the author's
 * avatar and nickname, then either the cover image or, when there is no cover, the text content.
 * Tapping the avatar opens PersonHomeActivity with the user id, and tapping the cover or text
 * opens PaiDetailActivity with the post id. setData swaps in a new list and clearData empties the
 * current one in place, and both refresh the whole list.
 */
package com.evtazo.forum.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtazo.forum.R;
import com.evtazo.forum.activity.My.PersonHomeActivity;
import com.evtazo.forum.activity.Pai.PaiDetailActivity;
import com.evtazo.forum.entity.pai.PaiRecommendEntity;
import com.evtazo.forum.util.StaticUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import lib.common.util.StringUtil;
import lib.forum.app.util.ImageUtil;

import java.util.List;
import java.util.Random;

public class PaiRecommendFragment_BarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;

    public Context context;

    /**
     * Picks which placeholder drawable a cover image shows while it loads or after it fails.
     */
    public Random random;

    /**
     * Stored by reference and read without a null check, so it must not be null; getItemCount
     * calls size on it directly.
     */
    public List<PaiRecommendEntity.DataEntity.BarEntity> data;

    public PaiRecommendFragment_BarAdapter(Context context, List<PaiRecommendEntity.DataEntity.BarEntity> data) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        random = new Random();
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<PaiRecommendEntity.DataEntity.BarEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Clears the list object itself, so a caller holding the same list sees it emptied too.
     */
    public void clearData() {
        this.data.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding is printed and swallowed, which can leave the row only
        // partly bound.
        try {//先拿到Holder
            if (holder instanceof BarViewHolder) {
                BarViewHolder barViewHolder = (BarViewHolder) holder;
                PaiRecommendEntity.DataEntity.BarEntity barEntity = data.get(position);
                // Concatenating with "" turns the value into a String; a null nickname would show
                // as the text "null".
                barViewHolder.nameView.setText("" + barEntity.getNickname());
                //设置头像
                ImageUtil.loadImage(barViewHolder.headView, Uri.parse("" + barEntity.getAvatar()));
                //设置监听
                barViewHolder.headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user id is sent as a string under "uid".
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", "" + barEntity.getUser_id());
                        context.startActivity(intent);
                    }
                });
                // Both views get an explicit visibility in each branch, because a recycled row may
                // come from the other mode.
                if (StringUtil.isEmpty(barEntity.getCover())) {
                    barViewHolder.imageView.setVisibility(View.GONE);
                    barViewHolder.contentView.setVisibility(View.VISIBLE);
                    //设置文字
                    barViewHolder.contentView.setText("" + barEntity.getContent());
                    //设置监听
                    barViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PaiDetailActivity.class);
                            intent.putExtra("id", "" + barEntity.getId());
                            context.startActivity(intent);
                        }
                    });
                } else {
                    //显示图
                    barViewHolder.imageView.setVisibility(View.VISIBLE);
                    barViewHolder.contentView.setVisibility(View.GONE);
                    // The field is public and could have been set to null from outside, so it is
                    // recreated before use.
                    if (random == null) {
                        random = new Random();
                    }
                    GenericDraweeHierarchy hierarchy = barViewHolder.imageView.getHierarchy();
                    // nextInt(7) yields an index from 0 to 6, so placeholderDrawables needs at
                    // least seven entries; the same drawable serves as both the placeholder and
                    // the failure image.
                    Drawable placeholder = StaticUtil.placeholderDrawables[random.nextInt(7)];
                    hierarchy.setPlaceholderImage(placeholder);
                    hierarchy.setFailureImage(placeholder);
                    barViewHolder.imageView.setImageURI(Uri.parse("" + barEntity.getCover()));
                    barViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PaiDetailActivity.class);
                            intent.putExtra("id", "" + barEntity.getId());
                            context.startActivity(intent);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one layout, so viewType is ignored.
        View rootView = inflater.inflate(R.layout.item_pai_recommend_bar, parent, false);
        return new BarViewHolder(rootView);
    }

    /**
     * Caches the row's child views once, when the holder is created, so binding does not repeat
     * the findViewById lookups.
     */
    public static class BarViewHolder extends RecyclerView.ViewHolder {

        public TextView contentView;

        public SimpleDraweeView imageView;

        public SimpleDraweeView headView;

        public LinearLayout bottomLayout;

        public TextView nameView;

        public BarViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView.findViewById(R.id.tv_bar_content);
            this.imageView = itemView.findViewById(R.id.sdv_image);
            this.headView = itemView.findViewById(R.id.sdv_bar_head);
            this.bottomLayout = itemView.findViewById(R.id.ll_bar_bottom);
            this.nameView = itemView.findViewById(R.id.tv_bar_name);
        }

    }

}
