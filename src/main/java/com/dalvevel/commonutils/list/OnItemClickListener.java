package com.dalvevel.commonutils.list;

/**
 * Receives a click on an item of a list.
 *
 * @param <T> type of the items
 */
public interface OnItemClickListener<T> {

	/**
	 * @param item     the clicked item
	 * @param position its adapter position, or -1 when the caller does not know it
	 */
	void onItemClick(T item, int position);
}
