/*
 * RecyclerView holder that injects its annotated views with xUtils and forwards clicks and long
 * clicks on the whole item view to optional listeners, along with the holder's position. Each
 * constructor registers the holder for both events, and a null listener turns that event into a
 * no-op.
 */
package com.gardarel.mobilelib.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.xutils.x;

/**
 * 视图基类Holder
 */
public class BerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * 当用户单击时候监听
     */
    OnItemClickListener clickListener;

    /**
     * 当用户长时间单击时候监听
     */
    OnItemLongClickListener longClickListener;

    public BerViewHolder(View itemView){
        super(itemView);
        x.view().inject(this, itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public BerViewHolder(View view, OnItemClickListener listener){
        this(view);
        this.clickListener = listener;
    }

    public BerViewHolder(View view, OnItemLongClickListener longClickListener){
        this(view);
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(View v) {
        if (this.clickListener != null) {
            // The position is read with getPosition() at click time, not taken from when the
            // holder was bound.
            this.clickListener.onItemClick(v, getPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.longClickListener != null) {
            this.longClickListener.onItemLongClick(v, getPosition());
        }
        // Always returns false, which reports the long click as not consumed even when a listener
        // ran.
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

}
