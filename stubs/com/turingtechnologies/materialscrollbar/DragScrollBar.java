// Stand-in for the material scroll bar library (a small working replacement): a bar placed beside a
// RecyclerView in the same parent. Dragging along it scrolls the list to the matching position and
// shows that position's letter, from the adapter's INameableAdapter, in the attached indicator.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DragScrollBar extends FrameLayout {
    private AlphabetIndicator indicator;

    public DragScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    /** Attaches the indicator in place of any earlier one; this replacement takes no extra space. */
    public DragScrollBar setIndicator(AlphabetIndicator indicator, boolean addSpace) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecyclerView list = findList();
        RecyclerView.Adapter adapter = list == null ? null : list.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (indicator != null) {
                indicator.setVisibility(GONE);
            }
            return true;
        }
        float fraction = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
        int position = Math.round(fraction * (adapter.getItemCount() - 1));
        list.scrollToPosition(position);
        if (indicator != null && adapter instanceof INameableAdapter) {
            indicator.setText(String.valueOf(((INameableAdapter) adapter).getCharacterForElement(position)));
            indicator.setTranslationY(fraction * Math.max(0, getHeight() - indicator.getHeight()));
            indicator.setVisibility(VISIBLE);
        }
        return true;
    }

    private RecyclerView findList() {
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) parent.getChildAt(i);
            }
        }
        return null;
    }
}
