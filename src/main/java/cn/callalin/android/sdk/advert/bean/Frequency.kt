/*
 * Pairs a days count with a times count, both zero by default.
 */
package cn.callalin.android.sdk.advert.bean

import java.io.Serializable

data class Frequency(var days: Int = 0, var times: Int = 0) : Serializable
