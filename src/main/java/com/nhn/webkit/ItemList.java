/*
 * Exposes a list of PageInfo items, its size and current position.
 */
package com.nhn.webkit;

public interface ItemList {
	
	public PageInfo getCurrentItem();
	public PageInfo getItemAtIndex(int index) ;
	
	public int getCurrentIndex();
	public int getSize();
}
