/*
 * Keeps a locked list of wrapped items, where each subclass decides how an item is wrapped,
 * unwrapped and matched. add and remove lock items and reject null or matching entries. iterator
 * copies items under the same lock, then walks the copy and hands each live item to a RefListener
 * until the listener asks to stop. Entries whose referent was cleared are pruned only during that
 * walk, so size can count them until then.
 */
package cn.callalin.android.sdk.priv.util.ref

import android.os.Handler
import android.os.Looper
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.data.AdGlobals
import debug.log.AdLogBuilder

/**
 * list存放的对象，和实际存放引用的对象是不同的
 * 比如存放的是引用，而实际对象是引用的referent
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class RefList<T, R> {

    /**
     * add, remove, clear and iterator lock on this list; size reads it without the lock.
     */
    private val items: MutableList<R> = mutableListOf()

    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * 返回列表长度
     */
    fun size(): Int {
        return items.size
    }

    abstract fun wrap(t: T): R

    abstract fun unwrap(r: R): T?

    /**
     * 判断{@code r}和{@code t}是否匹配
     * 匹配的意思是
     * 当{@code R}是弱引用或软引用时，用于判断{@code t}是不是已经被引用
     * 当{@code R}是强引用时，用于判断{@code t}是不是相等的对象
     *
     * @return 匹配时返回true
     */
    abstract fun matches(r: R, t: T): Boolean

    /**
     * 添加引用
     *
     * 思路如下：
     * 1. 引用转出来，如果已经存在，直接return
     */
    fun add(t: T?): Boolean {
        synchronized(items) {
            if (t == null) {
                return false
            }
            // For reference subclasses this compares referents, so re-adding an item already held
            // returns false instead of storing a second wrapper.
            if (items.any { matches(it, t) }) {
                return false
            }

            return items.add(wrap(t))
        }
    }

    /**
     * 移除对象
     */
    fun remove(t: T?): Boolean {
        synchronized(items) {
            if (t == null) {
                return false
            }
            val found = items.find {
                matches(it, t)
            }
            if (found == null) {
                return false
            }
            return items.remove(found)
        }
    }

    /**
     * 通知引用
     *
     * @param listener 通知回调
     * @param immediate 不论在哪个线程调用，立即执行
     */
    fun iterator(listener: RefListener<T>?, immediate: Boolean = false) {
        if (listener == null) {
            return
        }

        // Captures the calling thread's stack so that a failure in a posted runnable can be logged
        // against its caller.
        val subThreadStack = RuntimeException("sub thread stack")
        val main = Looper.myLooper() == Looper.getMainLooper()

        val localRefs: MutableList<R> = mutableListOf()
        // The snapshot fixes which entries a posted runnable sees and lets listeners add or remove
        // items during the walk.
        synchronized(items) { localRefs.addAll(items) }

        val runnable = {
            synchronized(localRefs) {
                val i = localRefs.iterator()
                while (i.hasNext()) {
                    val listenerRef = i.next()
                    val t = unwrap(listenerRef)
                    if (t == null) {
                        // A cleared referent is dropped from the snapshot and from items.
                        i.remove()
                        synchronized(items) { items.remove(listenerRef) }
                        continue
                    }

                    // A result of true from onIterate stops the walk. An exception counts as
                    // false, so the walk goes on, unless debug or developer mode rethrows it.
                    val interrupt = try {
                        listener.onIterate(t)
                    } catch (e: Exception) {
                        if (!main) {
                            AdLogBuilder()
                                    .setError(subThreadStack)
                                    .flush()
                        } else {
                            AdLogBuilder()
                                    .setError(e)
                                    .flush()
                        }
                        if (AdGlobals.debugHelper.isDebugMode() || AdGlobals.debugHelper.isDeveloperMode()) {
                            throw RuntimeException(e)
                        }
                        false
                    }
                    if (interrupt) {
                        break
                    }
                }
            }
        }
        // main is decided at call time. With immediate on a worker thread, the walk runs on that
        // thread and errors are logged with subThreadStack.
        if (main || immediate) {
            runnable()
        } else {
            handler.post(runnable)
        }
    }

    fun clear() {
        synchronized(items) {
            items.clear()
        }
    }

}
