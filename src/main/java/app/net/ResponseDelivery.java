/*
 * Declares calls that post a Request's error, its progress as current and total counts, or an o_2
 * response, with one variant that also takes a Runnable.
 */
package app.net;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.o_2;
import com.bytedance.sdk.adnet.err.VAdError;

public interface ResponseDelivery
{
    void postError(Request<?> request, VAdError error);
    
    void postProgress(Request<?> request, long current, long total);
    
    void postResponse(Request<?> request, o_2<?> response);
    
    void postResponseAndRun(Request<?> request, o_2<?> response, Runnable runnable);
}
