package com.gardarel.mobilelib.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items: each row is the given layout, filled by convert through an AdapterHelper.
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter {

    protected Context context;

    protected final int layoutResId;

    protected List<T> items = new ArrayList<>();

    public BaseDataAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(AdapterHelper helper, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHelper helper = AdapterHelper.obtain(context, convertView, parent, layoutResId, position);
        convert(helper, getItem(position));
        return helper.getConvertView();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Shows these items instead of the current ones (a copy of the list, so later adds never touch the caller's).
     */
    public void setItems(List<T> newItems) {
        items = newItems == null ? new ArrayList<T>() : new ArrayList<>(newItems);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> newItems) {
        setItems(newItems);
    }

    public void addItems(List<T> moreItems) {
        if (moreItems != null) {
            items.addAll(moreItems);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<T> moreItems) {
        addItems(moreItems);
    }

    public void removeItemAt(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }
}
