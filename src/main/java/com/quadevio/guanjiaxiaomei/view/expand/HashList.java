/*
 * Groups added values into lists keyed by what KeySort.getKey returns for each value, so size()
 * counts distinct keys, not values. The LinkedHashMap keeps groups in the order each key was first
 * seen.
 */
package com.quadevio.guanjiaxiaomei.view.expand;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按 KeySort 给出的键分组的列表：size() 是组数
 */
public class HashList<K, V> {

    private final KeySort<K, V> mKeySort;
    private final Map<K, List<V>> mGroups = new LinkedHashMap<>();

    public HashList(KeySort<K, V> keySort) {
        mKeySort = keySort;
    }

    public void add(V value) {
        K key = mKeySort.getKey(value);
        // The first value for a key creates that key's list; later values with an equal key are
        // appended to it.
        List<V> group = mGroups.get(key);
        if (group == null) {
            group = new ArrayList<>();
            mGroups.put(key, group);
        }
        group.add(value);
    }

    public int size() {
        return mGroups.size();
    }

    public void clear() {
        mGroups.clear();
    }
}
