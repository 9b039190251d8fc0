// Stand-in for the haibin calendar demo's grouped list: leaves room above the first child of each
// group and draws the group title there.
package com.haibin.calendarviewproject.group;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mBackground = new Paint();
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GroupItemDecoration() {
        mBackground.setColor(0xFFF5F5F5);
        mText.setColor(Color.GRAY);
    }

    private static Object titleOf(RecyclerView parent, View child) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        return adapter instanceof GroupRecyclerAdapter ? ((GroupRecyclerAdapter<?, ?>) adapter).groupTitleAt(position) : null;
    }

    private static int height(RecyclerView parent) {
        return (int) (36 * parent.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, titleOf(parent, view) != null ? height(parent) : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int h = height(parent);
        mText.setTextSize(h * 0.4f);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Object title = titleOf(parent, child);
            if (title != null) {
                int top = child.getTop() - h;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), child.getTop(), mBackground);
                c.drawText(String.valueOf(title), parent.getPaddingLeft() + h * 0.4f, top + h * 0.65f, mText);
            }
        }
    }
}
