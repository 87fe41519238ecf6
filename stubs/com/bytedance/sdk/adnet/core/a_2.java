// Stand-in for the Toutiao ad SDK network library's a response header, under its obfuscated name (a_2).
package com.bytedance.sdk.adnet.core;

public class a_2 {
}
