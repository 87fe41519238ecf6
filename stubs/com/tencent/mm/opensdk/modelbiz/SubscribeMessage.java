// Stand-in for the WeChat open SDK's SubscribeMessage: the one-time subscribe message request.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SubscribeMessage {
    public static final class Req extends BaseReq {
        public int scene;
        public String reserved;

        @Override
        public int getType() {
            return 18;
        }
    }
}
