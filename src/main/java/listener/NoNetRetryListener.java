package listener;

/**
 * Retries a load that failed for want of a network.
 */
public interface NoNetRetryListener {

    void onRetry();
}
