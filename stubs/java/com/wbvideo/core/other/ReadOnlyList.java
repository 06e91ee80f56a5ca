/*
 * Stand-in for the WBVideo recorder SDK (com.wbvideo.*, a closed video recording/editing engine that is
 * not served on Maven Central).
 * A list the recorder hands out without letting callers change it.
 */
package com.wbvideo.core.other;

import java.util.ArrayList;
import java.util.List;

public class ReadOnlyList<T> {
    private final List<T> items;

    public ReadOnlyList(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public int size() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }
}
