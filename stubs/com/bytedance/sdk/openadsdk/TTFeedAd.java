// Stand-in for the Toutiao ad SDK's TTFeedAd (never loaded here).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
