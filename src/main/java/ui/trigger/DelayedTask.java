package ui.trigger;

/**
 * Work held back until its page is shown.
 */
public class DelayedTask {

    public static class Entry {
        final int index;
        final Runnable runnable;

        public Entry(int index, Runnable runnable) {
            this.index = index;
            this.runnable = runnable;
        }
    }
}
