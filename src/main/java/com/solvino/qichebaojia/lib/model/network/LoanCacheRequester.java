package com.solvino.qichebaojia.lib.model.network;

/**
 * Base of the loan and insurance requests, which go to the loan service's host.
 */
public abstract class LoanCacheRequester<T> extends McbdCacheRequester<T> {
    @Override
    protected String getApiHost() {
        return "https://loan-api.example";
    }
}
