/*
 * Reuses pooled items: acquire takes a queued item or creates a new one, and release puts an item
 * back only while fewer than 20 are queued.
 */
package app.core;

import java.util.Queue;

abstract class ObjectPool {
    private final Queue pool = Queues.newBoundedQueue(20);

    Poolable acquire() {
        Poolable item = (Poolable) pool.poll();
        return item != null ? item : create();
    }

    public void release(Poolable p) {
        if (pool.size() < 20) {
            pool.offer(p);
        }
    }

    abstract Poolable create();
}
