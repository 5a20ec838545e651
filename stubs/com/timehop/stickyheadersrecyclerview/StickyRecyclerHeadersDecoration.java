// Stand-in for sticky-headers-recyclerview's StickyRecyclerHeadersDecoration (the served AAR is built on the old support RecyclerView, whose dependency is not served): draws a header above the first row of each group, and keeps the top row's header pinned at the top of a vertical list.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Only a top-to-bottom vertical list is handled here; the library also reads the layout manager's
 * orientation and reverse-layout setting, so it can place headers at the side or the bottom.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter<?> adapter;
    /**
     * Header views stay cached for the decoration's whole life. This stub has no
     * invalidateHeaders() as the library does, so a header whose bound data changes keeps its
     * first rendering.
     */
    private final Map<Long, View> headers = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (adapter == null || position == RecyclerView.NO_POSITION || !startsGroup(position)) return;
        outRect.top = header(parent, position).getHeight();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (adapter == null || parent.getChildCount() == 0) return;
        View top = null;
        int topPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            if (top == null) {
                top = child;
                topPosition = position;
            } else if (startsGroup(position)) {
                View header = header(parent, position);
                draw(canvas, parent, header, child.getTop() - header.getHeight());
            }
        }
        if (top == null || adapter.getHeaderId(topPosition) < 0) return;

        // The top row's header stays at the top edge, pushed up by the next group's header.
        View header = header(parent, topPosition);
        int y = Math.max(parent.getPaddingTop(), top.getTop() - header.getHeight());
        if (!startsGroup(topPosition)) y = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position <= topPosition || !startsGroup(position)) continue;
            int nextHeaderTop = child.getTop() - header(parent, position).getHeight();
            if (nextHeaderTop < y + header.getHeight()) y = nextHeaderTop - header.getHeight();
            break;
        }
        draw(canvas, parent, header, y);
    }

    private boolean startsGroup(int position) {
        long id = adapter.getHeaderId(position);
        if (id < 0) return false;
        return position == 0 || id != adapter.getHeaderId(position - 1);
    }

    private void draw(Canvas canvas, RecyclerView parent, View header, int y) {
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), y);
        header.draw(canvas);
        canvas.restore();
    }

    /** The header view for the row's group, made, bound and measured once per header id. */
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View view = headers.get(id);
        if (view == null) {
            view = bind(adapter, parent, position);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, 0, view.getLayoutParams().width),
                    ViewGroup.getChildMeasureSpec(heightSpec, 0, view.getLayoutParams().height));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            if (width > 0) headers.put(id, view);
        }
        return view;
    }

    private static <VH extends RecyclerView.ViewHolder> View bind(StickyRecyclerHeadersAdapter<VH> adapter, RecyclerView parent, int position) {
        VH holder = adapter.onCreateHeaderViewHolder(parent);
        adapter.onBindHeaderViewHolder(holder, position);
        return holder.itemView;
    }
}
