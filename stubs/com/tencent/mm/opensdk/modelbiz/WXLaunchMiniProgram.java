// Stand-in for the WeChat open SDK's WXLaunchMiniProgram: the request to open a mini program.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static final class Req extends BaseReq {
        public String userName;
        public String path;

        @Override
        public int getType() {
            return 19;
        }
    }
}
