/*
 * Plain serializable value holding an interval in seconds and optional text; clone copies both
 * fields, and equality and hash use both fields.
 */
package cn.callalin.android.sdk.advert.bean

import java.io.Serializable

open class RedDot constructor(var intervalSecond: Int = 0,
                              var text: String? = null) : Serializable, Cloneable {

    public override fun clone(): RedDot {
        return RedDot(intervalSecond, text)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals a plain RedDot even with equal
        // fields.
        if (javaClass != other?.javaClass) return false

        if (intervalSecond != (other as RedDot).intervalSecond) return false
        return text == other.text
    }

    override fun hashCode(): Int {
        var result = intervalSecond
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }
}
