package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;

/**
 * Base of the phone number authentication requests, sent to the authentication service's host.
 */
public abstract class PyAuthenticateBaseRequester<T> extends McbdCacheRequester<T> {
    @Override
    protected String getApiHost() {
        return "https://auth-api.example";
    }
}
