package cn.callalin.android.mars.core.api;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 驾校业务接口的域名
 */
public class MarsApiConfig {
    private static final String DEFAULT_API_HOST = "https://mars-api.example";
    private static final String DEBUG_API_HOST = "https://mars-api-test.example";

    private MarsApiConfig() {
    }

    /**
     * 当前环境的域名：调试包用测试域名
     */
    public static String getApiHost() {
        return CallalinConfig.isDebug() ? DEBUG_API_HOST : DEFAULT_API_HOST;
    }

    public static String getDefaultApiHost() {
        return DEFAULT_API_HOST;
    }
}
