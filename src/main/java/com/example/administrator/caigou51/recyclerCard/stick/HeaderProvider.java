package com.example.administrator.caigou51.recyclerCard.stick;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Supplies the view drawn as the header for a given header position.
 */
public interface HeaderProvider {
    /**
     *  Get layout for view that is represent the header at given position
     *
     * @return {@link View} for header
     */
    View getHeader(RecyclerView recyclerView, int headerPosition);

    void invalidate();
}
