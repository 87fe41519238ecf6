/*
 * Adds forEach to SparseArray, SparseBooleanArray and SparseIntArray, passing key and value to the
 * action in index order. All three share one loop: the size is captured once and checked before
 * each call. Adding or removing entries inside the action therefore throws
 * ConcurrentModificationException on the next step.
 */
package sparse.ext

import function.BiAction
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import java.util.ConcurrentModificationException

inline fun <E> SparseArray<E>.forEach(action: BiAction<in Int, in E, Unit>) {
    var index = 0
    val size = size()
    val lastIndex = size - 1
    // An empty array gives a lastIndex of -1, so the action is never called.
    while (index <= lastIndex) {
        if (size != size()) {
            throw ConcurrentModificationException()
        }
        action(keyAt(index), valueAt(index))
        // Returning right after the last call means a change made during that call is not checked.
        if (index == lastIndex) {
            return
        } else {
            index += 1
        }
    }
}

inline fun SparseBooleanArray.forEach(action: BiAction<in Int, in Boolean, Unit>) {
    var index = 0
    val size = size()
    val lastIndex = size - 1
    while (index <= lastIndex) {
        if (size != size()) {
            throw ConcurrentModificationException()
        }
        action(keyAt(index), valueAt(index))
        if (index == lastIndex) {
            return
        } else {
            index += 1
        }
    }
}

inline fun SparseIntArray.forEach(action: BiAction<in Int, in Int, Unit>) {
    var index = 0
    val size = size()
    val lastIndex = size - 1
    while (index <= lastIndex) {
        if (size != size()) {
            throw ConcurrentModificationException()
        }
        action(keyAt(index), valueAt(index))
        if (index == lastIndex) {
            return
        } else {
            index += 1
        }
    }
}
