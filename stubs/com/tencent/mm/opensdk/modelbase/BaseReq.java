// Stand-in for the WeChat open SDK's BaseReq.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
