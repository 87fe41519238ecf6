package ad.cache2

/**
 * Contract for cached values that can be released and report whether they are still usable.
 */
interface Expirable {
    fun release()
    val isValid: Boolean
}
