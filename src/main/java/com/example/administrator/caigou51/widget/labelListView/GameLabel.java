package com.example.administrator.caigou51.widget.labelListView;

/**
 * One label of a LabelListView. Colours are six hex digits without '#', e.g. "1ca146".
 */
public class GameLabel {
    public String name;
    public String textColor;
    public String backgroudColor;
    public String strokeColor;
}
