package ui.trigger;

/**
 * Keeps one entry per index; runPending runs the entries not yet marked done.
 */
public class DelayedTaskRunner {
    private final DelayedTask.Entry[] entries;
    private final boolean[] done;

    public DelayedTaskRunner(int size) {
        entries = new DelayedTask.Entry[size];
        done = new boolean[size];
    }

    public void addTask(DelayedTask.Entry entry) {
        entries[entry.index] = entry;
        done[entry.index] = false;
    }

    public void markDone(int index) {
        done[index] = true;
    }

    public void runPending() {
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] != null && !done[i]) {
                entries[i].runnable.run();
            }
        }
    }
}
