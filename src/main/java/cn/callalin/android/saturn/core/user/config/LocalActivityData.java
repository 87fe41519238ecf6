/*
 * Hands objects from one screen to another inside the same process: they are kept in a static map
 * under an int key, and only the key travels in the Intent as an extra. A Write instance queues
 * values and then calls finish(), which stores the queue under a new key and puts that key into
 * the intent. A Read instance built from the received intent takes the queue out of the map, and
 * read() returns the values in the order they were written.
 */
package cn.callalin.android.saturn.core.user.config;

import android.content.Intent;
import android.util.SparseArray;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalActivityData {
    /**
     * Holds each published queue under its key; a Read instance removes its entry, so only one
     * reader can claim a queue.
     */
    private static final SparseArray<Queue> queues = new SparseArray<>();

    /**
     * Keys are incremented before use, so the first one is 2; the Read path rejects only negative
     * keys.
     */
    private static final AtomicInteger keyCounter = new AtomicInteger(1);
    private static final String DATA_KEY_EXTRA = "___local_activity_data_key__";
    /**
     * Stands in for null inside the queue and is turned back into null by read().
     */
    private static final Object NULL = new Object();

    private Intent intent;
    private Queue queue;
    private Mode mode;
    private int key;

    public enum Mode {
        Read,
        Write
    }

    public LocalActivityData(Intent intent, Mode mode) {
        this.intent = intent;
        this.mode = mode;

        switch (mode) {
            case Read:
                key = intent.getIntExtra(DATA_KEY_EXTRA, -1);
                if (key < 0) {
                    throw new IllegalArgumentException("非法的key，是否用错了模式？");
                }
                queue = queues.get(key);
                queues.remove(key);
                break;
            case Write:
                key = keyCounter.incrementAndGet();
                queue = new LinkedList();
                break;
        }
    }

    public LocalActivityData write(Object data) {
        checkMode(Mode.Write);
        if (data == null) {
            data = NULL;
        }
        queue.offer(data);
        return this;
    }

    public <T> T read() {
        checkMode(Mode.Read);
        if (queue != null) {
            // Reading more values than were written throws NoSuchElementException from remove(); a
            // missing queue makes read() return null instead.
            Object data = queue.remove();
            if (data == NULL) {
                data = null;
            }
            return (T) data;
        }
        return null;
    }

    public void finish() {
        checkMode(Mode.Write);
        queues.put(key, queue);
        intent.putExtra(DATA_KEY_EXTRA, key);
    }

    private void checkMode(Mode need) {
        if (mode != need) {
            throw new IllegalStateException("需要模式:" + need + "，当前模式:" + mode);
        }
    }
}
