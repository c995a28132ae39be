/*
 * Base for list adapters backed by a List of T: it supplies count, item lookup and position ids,
 * and leaves row views to subclasses. setItems swaps in a new list, while addItems and
 * replaceItems change the held list in place; each notifies the list view to redraw.
 */
package com.gardarel.gl.fcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;

    public CommonListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list itself is null; an out-of-range position still throws.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list itself, so later addItems or replaceItems calls change that same
        // list.
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems(){
        return items;
    }
    

    public void setItemsArray(T[] array) {
        List<T> items = new ArrayList<T>(array.length);
        for (T item : array) {
            items.add(item);
        }

        setItems(items);
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
