package ext

/**
 * Throws NumberFormatException when the text is not a whole number.
 */
fun String.intValue(): Int = toInt()

fun String.toIntOrDefault(default: Int = 0): Int = toIntOrNull() ?: default
