package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;

/**
 * Base of the requests that hand a buyer's enquiry (a clue) to the clue service's host.
 */
public abstract class ClueCacheRequester<T> extends McbdCacheRequester<T> {
    @Override
    protected String getApiHost() {
        return "https://clue-api.example";
    }
}
