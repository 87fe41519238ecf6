/*
 * Load-stage callbacks for an ad view: before loading, on success with the built model, or on
 * error. All three are annotated to run on a worker thread.
 */
package cn.callalin.android.sdk.priv.logic.listener

import android.support.annotation.RestrictTo
import android.support.annotation.WorkerThread

import app.ad.params.AdViewParams
import cn.callalin.android.sdk.priv.logic.load.BuildModel

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdLoadListener {
    @WorkerThread
    fun onLoadBefore(params: AdViewParams)
    @WorkerThread
    fun onLoadSuccess(params: AdViewParams, buildModel: BuildModel)
    @WorkerThread
    fun onLoadError(params: AdViewParams, error: Throwable)
}
