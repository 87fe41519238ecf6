/*
 * Supplies the API domain; returning null selects AdConfig's default.
 */
package app.config

interface DomainProvider {
    fun getDomain(): String?
}
