/*
 * Inflates a layout with LayoutInflater. The defaults leave the view unattached and, without a
 * group, with no parent layout params.
 */
package view.inflate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun Context.inflate(layoutId: Int, group: ViewGroup? = null, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(this).inflate(layoutId, group, attachToRoot)
}
