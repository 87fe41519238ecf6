/*
 * Inflates a layout with the view's own context, unattached to any parent by default.
 */
package view.ext

import android.view.View
import android.view.ViewGroup
import view.inflate.inflate

fun View.inflate(layoutId: Int, group: ViewGroup? = null, attachToRoot: Boolean = false): View {
    return this.context.inflate(layoutId, group, attachToRoot)
}
