// Stand-in for Anko's layout DSL: relativeLayout, textView, button, webView and their lparams.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.webkit.WebView
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: RelativeLayout.LayoutParams.() -> Unit = {}): T {
        val lp = RelativeLayout.LayoutParams(width, height)
        lp.init()
        layoutParams = lp
        return this
    }
}

private val ViewManager.context: Context
    get() = (this as? View)?.context ?: throw IllegalArgumentException("$this is not a View")

private fun <T : View> ViewManager.ankoView(view: T, init: T.() -> Unit): T {
    view.init()
    addView(view, view.layoutParams ?: ViewGroup.LayoutParams(wrapContent, wrapContent))
    return view
}

fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit): RelativeLayout = ankoView(_RelativeLayout(context), init)
fun ViewManager.textView(init: TextView.() -> Unit): TextView = ankoView(TextView(context), init)
fun ViewManager.button(init: Button.() -> Unit): Button = ankoView(Button(context), init)
fun ViewManager.webView(init: WebView.() -> Unit): WebView = ankoView(WebView(context), init)

fun RelativeLayout.LayoutParams.alignParentBottom() = addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
fun RelativeLayout.LayoutParams.above(view: View) = addRule(RelativeLayout.ABOVE, view.id)
fun RelativeLayout.LayoutParams.below(view: View) = addRule(RelativeLayout.BELOW, view.id)
