/*
 * Immutable holder for a theme color and an optional background image.
 */
package app.prefs2

class ThemeColor(
        val color: Int = 0xFF006BFE.toInt(),
        val bgImage: String? = null
)
