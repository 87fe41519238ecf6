/*
 * Receives the unbind outcome unchanged, which may be null or false.
 */
package coach.bind

interface UnZalroNexView {
    fun showUnBindResult(result: Boolean?)
}
