// Stand-in for the GDT (Tencent ads) SDK's SDKStatus.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return "0";
    }
}
