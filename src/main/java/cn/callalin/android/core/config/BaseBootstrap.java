package cn.callalin.android.core.config;

/**
 * Starts the app's modules in two steps: the early ones on the main thread, the late ones on the
 * start-up background thread.
 */
public abstract class BaseBootstrap {

    public void initForeground() {
        initSdksEarly();
    }

    public void initBackground() {
        initSdksLate();
    }

    protected abstract void initSdksEarly();

    protected abstract void initSdksLate();
}
