/*
 * Holds numeric codes as compile-time string constants, so callers compare them as text, not as
 * integers.
 */
package app.briromex

object CodeConstants {

    const val CODE_39 = "39"
    const val CODE_38 = "38"
    const val CODE_41 = "41"
    const val CODE_40 = "40"
    const val CODE_36 = "36"
    const val CODE_37 = "37"
    /**
     * Holds the same string as CODE_38, so an equality check cannot tell the two apart.
     */
    const val CODE_38_ALT = "38"
    const val CODE_43 = "43"
    const val CODE_49 = "49"
    const val CODE_219 = "219"
    const val CODE_53 = "53"
    const val CODE_55 = "55"
    const val CODE_59 = "59"

}
