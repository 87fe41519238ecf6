// Stand-in for the Toutiao ad SDK network library's an HTTP response, under its obfuscated name (b_2).
package com.bytedance.sdk.adnet.core;

public class b_2 {
}
