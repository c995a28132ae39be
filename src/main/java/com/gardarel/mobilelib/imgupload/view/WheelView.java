/*
 * Draws a vertical list of adapter items around the current index and changes that index by drag.
 * onTouchEvent records the press point and keeps the drag distance in offset, which onDraw uses to
 * shift the rows. On release it rounds that distance to whole items, moves currentItem through
 * setCurrentItem and resets offset. Listeners hear when a drag starts and when it has settled.
 * Without an adapter, setCurrentItem changes nothing and onDraw draws nothing.
 */
package com.gardarel.mobilelib.imgupload.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of items (visibleItems rows, the current one in the middle, highlighted) that the user turns by dragging
 * up or down; on release it settles on the nearest item. A cyclic wheel runs on past its ends.
 */
public class WheelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<WheelChangedListener> listeners = new ArrayList<>();

    private NumericWheelAdapter adapter;

    private boolean cyclic;

    private int visibleItems = 5;

    private int currentItem;

    private float downY;

    /**
     * The live drag distance in pixels, positive when the finger moved down; it is zero whenever
     * no drag is under way.
     */
    private float offset;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Clamps the kept index to the new adapter's last item, e.g. 7 with 5 items gives 4; with
        // no items setCurrentItem returns early.
        setCurrentItem(Math.min(currentItem, adapter.getItemsCount() - 1));
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void addChangedListener(WheelChangedListener listener) {
        listeners.add(listener);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items wraps round on a cyclic wheel and is ignored on any other.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps both ways: with 10 items, -1 gives 9 and 12 gives 2.
            index = (index % count + count) % count;
        }
        currentItem = index;
        invalidate();
    }

    private float itemHeight() {
        // Each row is 40 density-independent pixels, and measuring, touch handling and drawing all
        // use this height.
        return 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * visibleItems), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                for (WheelChangedListener l : listeners) {
                    l.onChangeStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds the drag to whole rows: a 100 px drag down with 40 px rows gives 3, so
                // the wheel settles three items earlier.
                int steps = Math.round((event.getY() - downY) / itemHeight());
                int count = adapter == null ? 0 : adapter.getItemsCount();
                int target = currentItem - steps;
                // Clamping keeps a non-cyclic wheel on its first or last item when it is dragged
                // past an end, where setCurrentItem alone would ignore the move.
                setCurrentItem(cyclic ? target : Math.max(0, Math.min(count - 1, target)));
                // Cleared before the redraw so the settled wheel draws with no shift.
                offset = 0;
                invalidate();
                for (WheelChangedListener l : listeners) {
                    l.onChangeFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        float h = itemHeight();
        float middle = getHeight() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h * 0.45f);
        // Splits the drag into whole rows (shift) and a rest of at most half a row: offset 50 with
        // 40 px rows gives shift 1 and a rest of 0.25, so the middle row shows the item before the
        // current one, 10 px low.
        int shift = Math.round(offset / h);
        // One extra row beyond each end fills the gap a partial drag opens: 5 visible items draw
        // rows -3 to 3.
        for (int row = -visibleItems / 2 - 1; row <= visibleItems / 2 + 1; row++) {
            int index = currentItem - shift + row;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = middle + (row + (offset / h - shift)) * h;
            paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            // The baseline sits 0.15 of a row below the row's middle so the text, 0.45 of a row
            // tall, looks centered.
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f, y + h * 0.15f, paint);
        }
        paint.setColor(0x33000000);
        // Two faint lines mark the top and bottom of the middle row.
        canvas.drawLine(0, middle - h / 2, getWidth(), middle - h / 2, paint);
        canvas.drawLine(0, middle + h / 2, getWidth(), middle + h / 2, paint);
    }
}
