// Stand-in for the Toutiao ad SDK network library's a network response, under its obfuscated name (l_2).
package com.bytedance.sdk.adnet.core;

public class l_2 {
}
