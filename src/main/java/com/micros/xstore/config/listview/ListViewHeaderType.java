package com.micros.xstore.config.listview;

/**
 * How the header of a list is shown.
 */
public class ListViewHeaderType
    extends BasicListViewType {
}
