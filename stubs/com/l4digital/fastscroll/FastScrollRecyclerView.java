// Stands in for the FastScroll library (com.l4digital.fastscroll), which is not served from Maven
// Central. Only the members the app calls are here; no scroll handle or bubble is drawn.
package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that remembers whether its fast-scroll bubble should show.
 */
public class FastScrollRecyclerView extends RecyclerView {
    public boolean bubbleVisible = true;

    public FastScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FastScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBubbleVisible(boolean visible) {
        this.bubbleVisible = visible;
    }
}
