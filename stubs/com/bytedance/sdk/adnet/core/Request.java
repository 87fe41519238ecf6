// Stand-in for the Toutiao ad SDK network library's Request.
package com.bytedance.sdk.adnet.core;

public abstract class Request<T> {
}
