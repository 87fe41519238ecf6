/*
 * Keeps a count per id under one lock. acquire creates or reuses the id's Counter and increments
 * it. unlock decrements it and drops the entry once the count reaches zero.
 */
package ad.util

import android.support.annotation.RestrictTo
import android.util.LongSparseArray

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LockRegistry {

    private val locks = LongSparseArray<Counter>()

    private fun findCounter(id: Long): Counter? {
        return locks.get(id)
    }

    fun unlock(id: Long) {
        synchronized(locks) {
            val counter = findCounter(id)
            // After two acquires, the first unlock leaves 1 and the second removes the entry.
            // Unlocking an unknown id removes nothing.
            if (counter == null || counter.decrement() <= 0) {
                locks.remove(id)
            }
        }
    }

    fun acquire(id: Long): Counter {
        synchronized(locks) {
            if (findCounter(id) == null) {
                locks.put(id, Counter())
            }
            val c = findCounter(id)
            if (c != null) c.increment() else throw NullPointerException()
            return c
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    class Counter {

        private var count = 0

        fun increment(): Int {
            return ++count
        }

        fun decrement(): Int {
            return --count
        }
    }
}
