/*
 * Declares one call that executes a Request and returns an l_2, or throws VAdError.
 */
package app.net;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.l_2;
import com.bytedance.sdk.adnet.err.VAdError;

public interface Network
{
    l_2 execute(Request<?> request) throws VAdError;
}
