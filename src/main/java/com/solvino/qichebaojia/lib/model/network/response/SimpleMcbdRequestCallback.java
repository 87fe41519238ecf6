package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

public abstract class SimpleMcbdRequestCallback<T> extends McbdRequestCallback<T> {
    @Override
    public void onFailLoaded(int errorCode, String message) {
    }

    @Override
    public void onNetError(String message) {
    }
}
