/*
 * FIFO buffer in which every method locks the queue itself, so producers can offer items while a
 * consumer drains batches with pullItems.
 */
package com.mimeria.log.queue;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 线程安全的先进先出日志队列。
 */
public class LogQueue<T> {
    private final LinkedList<T> items = new LinkedList<>();

    public synchronized void offer(T item) {
        items.offer(item);
    }

    public synchronized int size() {
        return items.size();
    }

    /**
     * 从队头取出最多 count 条并移除
     */
    public synchronized ArrayList<T> pullItems(int count) {
        ArrayList<T> pulled = new ArrayList<>();
        // Stops at count or when the queue is empty: with count 10 and 3 items queued it returns 3
        // and empties the queue, and a count of 0 or less returns an empty list.
        while (pulled.size() < count && !items.isEmpty()) {
            pulled.add(items.poll());
        }
        return pulled;
    }
}
