package com.example.administrator.caigou51.widget.EditDialog;

/**
 * What the items of an EditDialog do, top to bottom.
 */
public interface EditDialogAction {
    void clickItem1();

    void clickItem2();

    void clickItem3();

    void clickItem4();
}
