package com.micros.xstore.config.listview;

/**
 * How one item of a list is shown.
 */
public class ListViewElementType
    extends BasicListViewType {
}
