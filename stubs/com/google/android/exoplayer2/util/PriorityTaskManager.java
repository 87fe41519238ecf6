// Stand-in for ExoPlayer's PriorityTaskManager: which priorities are running.
package com.google.android.exoplayer2.util;

import java.util.PriorityQueue;

public final class PriorityTaskManager {
    private final PriorityQueue<Integer> queue = new PriorityQueue<>();

    public synchronized void add(int priority) {
        queue.add(priority);
    }

    public synchronized void remove(int priority) {
        queue.remove(priority);
    }
}
