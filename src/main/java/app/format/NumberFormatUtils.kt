/*
 * Turns doubles into text with at most two decimals, or with exactly two.
 */
package app.format

import java.text.DecimalFormat

fun formatOptionalDecimals(value: Double): String {
    val df = DecimalFormat("#.##")
    return df.format(value)
}

fun formatTwoDecimals(value: Double): String {
    val df = DecimalFormat("0.00")
    return df.format(value)
}
