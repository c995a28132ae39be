/*
 * Base RecyclerView adapter over a list of items supplied by the caller. It holds the context, an
 * inflater and optional click and long-click listeners for subclasses to pass to their
 * BerViewHolder. Subclasses build and bind the holders, using inflateView and injectViews for the
 * row views. The add and remove helpers change the list in place and then call
 * notifyDataSetChanged, so for them the list must be non-null and mutable.
 */
package com.gardarel.mobilelib.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardarel.mobilelib.util.collection.CollectionUtil;

import java.util.Collections;
import java.util.List;

import org.xutils.x;

public abstract class BerRecycleViewAdapter<T> extends RecyclerView.Adapter<BerViewHolder> {

    protected Context context;

    protected LayoutInflater inflater;

    protected List<T> items;

    protected BerViewHolder.OnItemClickListener clickListener;

    protected BerViewHolder.OnItemLongClickListener longClickListener;

    /**
     * The given list reference is kept, not copied, so changes made by the caller or by this
     * adapter are seen by both.
     */
    public BerRecycleViewAdapter(Context context, List<T> items){
        this.context=context;
        this.inflater = LayoutInflater.from(context);
        this.items=items;
    }

    public BerRecycleViewAdapter(Context context, List<T> items, BerViewHolder.OnItemClickListener listener){
        this(context, items);
        this.clickListener=listener;
    }

    public BerRecycleViewAdapter(Context context, List<T> items, BerViewHolder.OnItemLongClickListener listener){
        this(context, items);
        this.longClickListener=listener;
    }

    public BerRecycleViewAdapter(Context context, LayoutInflater inflater, List<T> items, BerViewHolder.OnItemClickListener clickListener, BerViewHolder.OnItemLongClickListener longClickListener){
        this(context, items, clickListener);
        this.longClickListener=longClickListener;
    }

    @Override
    public int getItemCount() {
        // Reports 0 when CollectionUtil.isEmpty accepts the list, and otherwise reports the list's
        // size.
        if(CollectionUtil.isEmpty(items))
            return 0;
        return items.size();
    }

    /**
     * 注入视图
     * @param view
     */
    protected void injectViews(View view){
        x.view().inject(this, view);
    }

    protected View inflateView(int layoutId, ViewGroup parent){
        // Passing false means the parent only supplies layout params, and RecyclerView attaches
        // the view itself.
        return inflater.inflate(layoutId, parent, false);
    }

    public List<T> getItems() {
        // A null list yields Collections.emptyList(), which is immutable, so adding to it throws.
        if(items == null)
            return Collections.emptyList();
        return items;
    }

    public int getDataSize() {
        if(CollectionUtil.isEmpty(items))
            return 0;
        return items.size();
    }

    /**
     * 添加所有
     * @param list
     */
    public void addAll(List<T> list){
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加到头部
     * @param t
     */
    public void addFirst(T t){
        // Inserting at 0 shifts every existing item up one position (the old item 0 becomes item
        // 1), which is why all rows are rebound.
        this.items.add(0, t);
        notifyDataSetChanged();
    }

    /**
     * 添加到尾部
     * @param t
     */
    public void addLast(T t){
        this.items.add(t);
        notifyDataSetChanged();
    }

    /**
     * 删除某行记录
     * @param position
     */
    public void removeAt(int position){
        // position must be between 0 and size-1, otherwise List.remove throws
        // IndexOutOfBoundsException.
        this.items.remove(position);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return this.items.get(position);
    }

}
