package cn.callalin.android.sdk.priv.util.ref

fun interface RefListener<T> {
    /**
     * Returning true stops the iteration.
     */
    fun onIterate(t: T): Boolean
}

fun <T> RefList<T, *>.notifyListeners(block: (T) -> Boolean) = iterator(RefListener { block(it) })

fun <T> RefList<T, *>.forEachListener(block: (T) -> Boolean, immediate: Boolean) =
        iterator(RefListener { block(it) }, immediate)
