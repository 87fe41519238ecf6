package pageconfig;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared by the pages of one activity: the load running for each key.
 */
public class PageConfig {
    private final Map<String, AsyncTask<?, ?, ?>> runningLoads = new HashMap<>();

    public synchronized AsyncTask<?, ?, ?> putLoad(String key, AsyncTask<?, ?, ?> task) {
        return runningLoads.put(key, task);
    }

    public synchronized void removeLoad(String key, AsyncTask<?, ?, ?> task) {
        if (runningLoads.get(key) == task) {
            runningLoads.remove(key);
        }
    }
}
