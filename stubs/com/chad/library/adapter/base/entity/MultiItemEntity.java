// Stand-in for BaseRecyclerViewAdapterHelper 2.x: small working replacement, called members only.
package com.chad.library.adapter.base.entity;

/** A row whose view type (and so its layout) the multi-type adapter reads from the row itself. */
public interface MultiItemEntity {
    int getItemType();
}
