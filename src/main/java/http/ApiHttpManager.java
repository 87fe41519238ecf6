package http;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that plain (unsigned) requests share.
 */
public class ApiHttpManager {
    private static final ApiHttpManager INSTANCE = new ApiHttpManager();

    private final OkHttpClient client = new OkHttpClient.Builder().build();

    private ApiHttpManager() {
    }

    public static ApiHttpManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
