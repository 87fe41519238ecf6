/*
 * Lets only one dialog show per activity at a time: each show call tries to claim the key for the
 * activity it finds from its context. A request that wins sends its task to a background handler
 * thread to be shown. A request that loses is wrapped in a queued message, and the handler turns
 * that message into a delayed runnable that calls the same show method again. The lock map is
 * shared by every caller and the handler thread. A key stays held after its dialog shows until
 * dismissDialog is called with a context that resolves to the same activity class.
 */
package app.dialog.manager

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.UiThreadUtils
import com.zenranix.elrozo.android.dialog.manager.task.DialogFragmentTask
import com.zenranix.elrozo.android.dialog.manager.task.DialogTask
import com.zenranix.elrozo.android.dialog.manager.task.DialogWindowTask
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * Allows one dialog per lock key at a time. A request that finds its key taken is re-sent every
 * second on the "DialogManager" thread until dismissDialog frees it.
 */
object DialogFragmentShower {

    private const val WHAT_SHOW = 1
    private const val WHAT_QUEUED = -1
    private const val TYPE_DIALOG = 100
    private const val TYPE_DIALOG_FRAGMENT = 200
    /**
     * Only whether a key is present matters, and the value is a fixed marker. putIfAbsent does the
     * check and the claim as one atomic step, so two threads cannot both win the same key.
     */
    private val lockMap = ConcurrentHashMap<String, String>()
    private var handlerThread: HandlerThread
    /**
     * The handler thread assigns this once its looper is prepared. A show call that arrives before
     * then finds it null, and the request is dropped without being queued.
     */
    private var handler: Handler? = null

    @JvmStatic
    fun init() { /* no-op */ }

    @JvmStatic
    fun showDialog2(context: Context?, dialog: Dialog?) {
        handler?.let { currentHandler ->
            val lockKey = getLockKey(context)
            // putIfAbsent returns null only when this call stored the key, which means the lock
            // was free and this request now holds it.
            if (lockMap.putIfAbsent(lockKey, "lock") == null) {
                currentHandler.sendMessage(currentHandler.obtainMessage(WHAT_SHOW, DialogWindowTask(dialog, context)))
            } else {
                // In debug builds, each retry that still finds the key taken shows the toast
                // again, about once per second.
                reportConflict(dialog)
                // arg1 carries the task type, because WHAT_QUEUED alone does not tell the handler
                // which task class to cast obj to.
                currentHandler.sendMessage(
                    currentHandler.obtainMessage(WHAT_QUEUED, TYPE_DIALOG, 0, DialogWindowTask(dialog, context))
                )
            }
        }
    }

    @JvmStatic
    fun show(context: Context?, dialogFragment: DialogFragment?, fragmentManager: FragmentManager?) =
        showDialogFragment(context, dialogFragment, fragmentManager)

    @JvmStatic
    fun showDialogFragment(context: Context?, dialogFragment: DialogFragment?, fragmentManager: FragmentManager?) {
        handler?.let { currentHandler ->
            val lockKey = getLockKey(context)
            if (lockMap.putIfAbsent(lockKey, "lock") == null) {
                currentHandler.sendMessage(
                    currentHandler.obtainMessage(
                        WHAT_SHOW,
                        DialogFragmentTask(dialogFragment, fragmentManager, context)
                    )
                )
            } else {
                reportConflict(dialogFragment)
                currentHandler.sendMessage(
                    currentHandler.obtainMessage(
                        WHAT_QUEUED,
                        TYPE_DIALOG_FRAGMENT,
                        0,
                        DialogFragmentTask(dialogFragment, fragmentManager, context)
                    )
                )
            }
        }
    }

    @JvmStatic
    fun dismissDialog(context: Context?) {
        val lockKey = getLockKey(context)
        // Removing a key that is not held does nothing. Removing a held key frees every pending
        // request for that activity class, and whichever retry runs next claims it.
        lockMap.remove(lockKey)
    }

    fun getLockKey(context: Context?): String {
        // Falls back to the current activity when the context does not lead to one.
        val activity = ActivityUtils.findActivity(context) ?: CallalinConfig.getCurrentActivity()
        // The key is the class name, so two live instances of the same activity class share one
        // lock. When no activity is found, every such request shares the "common" key.
        return activity?.javaClass?.name ?: "common"
    }

    private fun reportConflict(dialog: Any?) {
        if (CallalinConfig.isDebug()) {
            if (dialog == null) {
                UiThreadUtils.toast("弹窗冲突!)")
            } else {
                UiThreadUtils.toast("弹窗冲突：" + dialog.javaClass + ")")
            }
        }
    }

    private class DialogTaskRunnable(private val task: DialogWindowTask) : Runnable {
        override fun run() {
            // Runs on the handler thread and goes through the full claim again, so a key that is
            // still held queues the task for another second.
            showDialog2(task.context, task.dialog)
        }
    }

    private class DialogFragmentTaskRunnable(private val task: DialogFragmentTask) : Runnable {
        override fun run() {
            showDialogFragment(task.context, task.dialogFragment, task.fragmentManager)
        }
    }

    init {
        // The thread starts as soon as the object initializes, and the code shown never quits it.
        handlerThread = object : HandlerThread("DialogManager") {
            override fun onLooperPrepared() {
                handler = object : Handler(looper) {
                    override fun handleMessage(msg: Message?) {
                        msg?.let { target ->
                            when {
                                // Messages are checked by what first, and everything else is
                                // dispatched on arg1, so WHAT_QUEUED itself is never compared.
                                target.what == WHAT_SHOW -> {
                                    val task = target.obj as DialogTask
                                    // The sender already took the lock, so this step only shows
                                    // the dialog.
                                    task.showDialog()
                                }
                                // Conflicting requests are retried after a delay until their lock is free
                                target.arg1 == TYPE_DIALOG -> {
                                    val task = target.obj as DialogWindowTask
                                    postDelayed(DialogTaskRunnable(task), 1000L)
                                }
                                target.arg1 == TYPE_DIALOG_FRAGMENT -> {
                                    val task = target.obj as DialogFragmentTask
                                    postDelayed(DialogFragmentTaskRunnable(task), 1000L)
                                }
                            }
                        }
                    }
                }
            }
        }.apply { start() }
    }
}
