/*
 * Runs reward ad requests one at a time. Each preloadAd or loadAd call adds a TaskData to a
 * first-in, first-out queue under this object's lock, then tries to start the next task.
 * processNextTask does nothing while a task is running or when the queue is empty. A task with no
 * activity is a preload; a task with an activity is a load. The queue moves on only when the
 * delegated loader reports loaded or error, because the wrapping callbacks forward the result,
 * clear isTaskRunning and then call processNextTask.
 */
package cn.callalin.android.sdk.priv.item.third.reward

import android.app.Activity
import android.support.annotation.RestrictTo

import debug.log.AdLogBuilder
import cn.callalin.android.sdk.advert.ad.AdEventListener
import cn.callalin.android.sdk.advert.ad.AdLifecycleListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.bean.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object RewardTaskScheduler : RewardVideoLoader {

    /**
     * Set when a task leaves the queue and cleared only in that task's loaded or error callback.
     * While it is set, no other task can start.
     */
    private var isTaskRunning = false

    /**
     * One queued request. For load tasks, the caller's AdListener is stored in listener, since
     * loadAd accepts it as an AdLoadCallback.
     */
    internal data class TaskData(
        var activity: Activity? = null,
        var preloadWhenNoCache: Boolean,
        var alreadyHasAd: Ad? = null,
        var adOptions: AdOptions,
        var listener: AdLoadCallback?)

    /**
     * Does the actual loading. RewardAdLoader is the default and can be replaced.
     */
    var loader: RewardVideoLoader? = RewardAdLoader

    private val pendingTasks = ArrayList<TaskData>()

    override fun preloadAd(alreadyHasAd: Ad?, adOptions: AdOptions, callback: AdLoadCallback?) {
        synchronized(this) {
            // Preload tasks leave activity null, which is how processNextTask later sends them to
            // startPreload.
            pendingTasks.add(TaskData(alreadyHasAd = alreadyHasAd, adOptions = adOptions, listener = callback, preloadWhenNoCache = false))
            AdLogBuilder.create().setTag("reward").setLog("add preload task...").flush()
            processNextTask()
        }
    }

    override fun loadAd(
        alreadyHasAd: Ad?,
        activity: Activity,
        adOptions: AdOptions,
        listener: AdListener?,
        preloadWhenNoCache: Boolean
    ) {
        synchronized(this) {
            pendingTasks.add(TaskData(activity = activity, alreadyHasAd = alreadyHasAd, adOptions = adOptions, listener = listener, preloadWhenNoCache = preloadWhenNoCache))
            AdLogBuilder.create().setTag("reward").setLog("add load task...").flush()
            processNextTask()
        }
    }

    // 任务逐个执行，当前任务结束后再处理下一个
    private fun processNextTask() {
        synchronized(this) {

            // An empty queue ends the chain that completion callbacks start.
            if (pendingTasks.size == 0) {
                AdLogBuilder.create().setTag("reward").setLog("no pending task anymore...").flush()
                return
            }

            // A newly added task just waits here. It runs when the current task's callback calls
            // processNextTask again.
            if (isTaskRunning) {
                AdLogBuilder.create().setTag("reward").setLog("handling task,waiting for finishing...").flush()
                return
            }

            isTaskRunning = true

            AdLogBuilder.create().setTag("reward").setLog("deal pending task").flush()

            // Tasks run in arrival order. For example, if a load and then a preload are queued
            // while a task is running, the load runs first.
            pendingTasks.removeAt(0).let {
                if (it.activity == null) startPreload(it)
                else startLoad(it)
            }
        }
    }


    private fun startLoad(pendingTask: TaskData) {

        // The non-null assertion holds because processNextTask routes only tasks with an activity
        // here.
        loader?.loadAd(pendingTask.alreadyHasAd, pendingTask.activity!!, pendingTask.adOptions, object : AdEventListener {
            // Lifecycle events reach the caller only if its listener implements the matching
            // interface. These events do not advance the queue.
            override fun onClose(closeType: CloseType?) {
                (pendingTask.listener as? AdEventListener)?.onClose(closeType)
            }

            override fun onLeaveApp() {
                (pendingTask.listener as? AdLifecycleListener)?.onLeaveApp()
            }

            override fun onAdDismiss() {
                (pendingTask.listener as? AdLifecycleListener)?.onAdDismiss()
            }

            override fun onAdLoaded(adItemHandlers: List<AdItemHandler>?) {
                pendingTask.listener?.onAdLoaded(adItemHandlers)
                // The caller is told first. Clearing the flag then lets processNextTask start the
                // next queued task.
                isTaskRunning = false
                processNextTask()
            }

            override fun onReceiveError(t: Throwable?) {
                pendingTask.listener?.onReceiveError(t)
                isTaskRunning = false
                processNextTask()
                // The error is logged after the next task has already been started.
                AdLogBuilder.create().setTag("reward").setError(t).flush()
            }

        }, pendingTask.preloadWhenNoCache)
    }

    private fun startPreload(pendingTask: TaskData) {
        // Mirrors startLoad's completion handling but forwards no lifecycle events.
        loader?.preloadAd(pendingTask.alreadyHasAd, pendingTask.adOptions, object : AdLoadCallback {
            override fun onAdLoaded(adItemHandlers: MutableList<AdItemHandler>) {
                pendingTask.listener?.onAdLoaded(adItemHandlers)
                isTaskRunning = false
                processNextTask()
            }

            override fun onReceiveError(t: Throwable?) {
                pendingTask.listener?.onReceiveError(t)
                isTaskRunning = false
                processNextTask()
                AdLogBuilder.create().setTag("reward").setError(t).flush()
            }
        })
    }

    /**
     * Not queued: the timeout is passed to the loader right away, even while a task is running.
     */
    override fun refreshTimeout(timeout: Long) {
        loader?.refreshTimeout(timeout)
    }
}
