package com.example.administrator.caigou51.widget.labelListView;

/**
 * A tap on a label of a LabelListView: the label's name and its position in the data.
 */
public interface IOnItemClickListener {
    void onClick(String name, int position);
}
