// Stand-in for Glide's RequestOptions under the obfuscated name some code uses (h_2; O = skipMemoryCache).
package com.bumptech.glide.request;

public class h_2 extends RequestOptions {
    public h_2 O(boolean skip) {
        skipMemoryCache(skip);
        return this;
    }
}
