/*
 * Lets one adapter show items of several view types, each with its own layout. addItemType
 * registers a layout per type, getItemTypeAt reads the type from the item, and
 * onCreateDefaultViewHolder inflates the matching layout. convert casts each item to T and hands
 * it to convertItem.
 */
package com.evtazo.forum.base.BaseRecyclerViewAdapterHelper;

import android.util.SparseArray;
import android.view.ViewGroup;

import lib.app.base.list.adapter.entity.MultiTypeItem;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiTypeItem> extends BaseQuickAdapter {
    /**
     * Created on the first addItemType call; every type must be registered before any holders are
     * built.
     */
    public SparseArray<Integer> layoutResIds;

    public BaseMultiItemQuickAdapter(List data) {
        super(data);
    }

    private int getLayoutResId(int viewType) {
        // An unregistered type makes get return null, and unboxing that throws.
        return layoutResIds.get(viewType);
    }

    @Override
    public BaseViewHolder onCreateDefaultViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, getLayoutResId(viewType));
    }

    public void addItemType(int type, int layoutResId){
        if (layoutResIds == null) {
            layoutResIds = new SparseArray<>();
        }
        layoutResIds.put(type, layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Unchecked cast; it relies on every item in data being a T.
        convertItem(helper, (T) item);
    }

    public abstract void convertItem(BaseViewHolder helper, T item);

    @Override
    public int getItemTypeAt(int position) {
        return ((T) data.get(position)).getItemType();
    }
}
