/*
 * Maps each value to the key it is grouped under.
 */
package com.quadevio.guanjiaxiaomei.view.expand;

public interface KeySort<K,V> {
	public K getKey(V object);
}
