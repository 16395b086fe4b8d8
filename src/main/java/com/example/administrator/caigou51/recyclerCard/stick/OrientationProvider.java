package com.example.administrator.caigou51.recyclerCard.stick;

import android.support.v7.widget.RecyclerView;

/**
 * Lets sticky header code ask how a RecyclerView is laid out, so headers follow horizontal or
 * reversed lists.
 */
public interface OrientationProvider {

    /**
     * Get given {@link RecyclerView} orientation
     *
     * @return orientation of given RecyclerView
     */
    int getOrientation(RecyclerView recyclerView);

    /**
     * Get is given {@link RecyclerView} reverse layout
     *
     * @return true if given RecyclerView has reverse layout
     */
    boolean isReverseLayout(RecyclerView recyclerView);
}
