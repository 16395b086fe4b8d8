package com.example.administrator.caigou51.recyclerCard.stick;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Headers get their own ViewHolder type VH, separate from item holders. onCreateHeaderViewHolder
 * takes no position, so one holder type serves every header.
 */
public interface IStickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Get adapter item count
     *
     * @return adapter item count
     */
    int getItemCount();

    /**
     * Returns headers id for an item at given position. All items with same id will belong to one
     * header.
     *
     * @param position adapter position for an item
     * @return id
     */
    long getHeaderId(int position);

    /**
     * Creates a new {@link RecyclerView.ViewHolder} for the header
     *
     * @return the created ViewHolder
     */
    VH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Replaces the content of the view at the given position
     */
    void onBindHeaderViewHolder(VH holder, int position);
}
