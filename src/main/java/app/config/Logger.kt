/*
 * Logging sink taking a message with an optional tag and throwable.
 */
package app.config

interface Logger {
    fun log(log: String, tag: String? = null, throwable: Throwable? = null)
}
