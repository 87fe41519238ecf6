/*
 * Compile-time integer code constants from 1988 to 1992.
 */
package app.config

class AdCodes {
    companion object {
        const val CODE_1988: Int = 1988
        const val CODE_1989 = 1989
        const val CODE_1990 = 1990
        const val CODE_1991 = 1991
        const val CODE_1992 = 1992
    }
}
