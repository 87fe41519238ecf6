// Stand-in for the game SDK's task runner (named PracticeCounter here): runs tasks on a background thread.
package com.cmcm.cmgame.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PracticeCounter {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private PracticeCounter() {
    }

    public static void submit(Task task) {
        EXECUTOR.execute(task);
    }

    public interface Task extends Runnable {
        String getTaskName();
    }
}
