package ui.task;

import android.os.AsyncTask;

import pageconfig.PageConfig;

/**
 * A page's load. prepare() cancels the earlier load of the same key on the same page config.
 */
public abstract class PageLoadTask<P, G, R> extends AsyncTask<P, G, R> {
    private final PageConfig config;
    private final String key;

    public PageLoadTask(PageConfig config, String type, String key) {
        this.config = config;
        this.key = type + ":" + key;
    }

    public void prepare() {
        AsyncTask<?, ?, ?> previous = config.putLoad(key, this);
        if (previous != null && previous != this) {
            previous.cancel(true);
        }
    }

    protected abstract R runInBackground(P... params);

    @Override
    protected final R doInBackground(P... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(R result) {
        config.removeLoad(key, this);
    }

    @Override
    protected void onCancelled() {
        config.removeLoad(key, this);
    }
}
