/*
 * Declares a retry policy. attemptRetry receives the last VAdError and may throw one, and two
 * getters report the current retry count and timeout.
 */
package app.net;

import com.bytedance.sdk.adnet.err.VAdError;

public interface RetryPolicy
{
    void attemptRetry(VAdError error) throws VAdError;
    
    int getCurrentRetryCount();
    
    int getCurrentTimeout();
}
