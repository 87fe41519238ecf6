/*
 * Declares one call that performs a Request with extra header name-value pairs and returns a b_2,
 * or throws IOException or VAdError.
 */
package app.net;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.b_2;
import com.bytedance.sdk.adnet.err.VAdError;

import java.io.IOException;
import java.util.Map;

public interface HttpStack
{
    b_2 performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, VAdError;
}
