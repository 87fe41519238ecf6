// Stand-in for Baidu's SkyDexFeed request parameters, under the name the code uses; the
// stand-in loader reads none of them.
package com.zenranix.elrozo.android;

public class SkyDexFeedRequestParameters {

    public static class Builder {
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public SkyDexFeedRequestParameters build() {
            return new SkyDexFeedRequestParameters();
        }
    }
}
