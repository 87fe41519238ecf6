// Stand-in for Baidu's SkyDexFeed native-ad response, under the name the code uses; the
// stand-in loader never produces one.
package com.zenranix.elrozo.android;

public class SkyDexFeedNetworkResponse {
}
