package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

/**
 * A callback that does nothing with the result unless told to.
 */
public class SimpleMcbdRequestCallback<T> extends McbdRequestCallback<T> {
    @Override
    public void onApiSuccess(T data) {
    }

    @Override
    public void onFailLoaded(int errorCode, String message) {
    }

    @Override
    public void onNetError(String message) {
    }
}
