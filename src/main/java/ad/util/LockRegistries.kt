/*
 * Holds two LockRegistry instances for the process, and each getter returns the same instance
 * every time.
 */
package ad.util

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
object LockRegistries {

    private val primary = LockRegistry()

    private val secondary = LockRegistry()

    fun getPrimary(): LockRegistry {
        return primary
    }

    fun getSecondary(): LockRegistry {
        return secondary
    }
}
