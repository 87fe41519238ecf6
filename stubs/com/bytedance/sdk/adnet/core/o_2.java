// Stand-in for the Toutiao ad SDK network library's parsed response, under its obfuscated name (o_2).
package com.bytedance.sdk.adnet.core;

public class o_2<T> {
}
