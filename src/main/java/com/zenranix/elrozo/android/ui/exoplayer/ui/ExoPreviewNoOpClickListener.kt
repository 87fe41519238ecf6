/*
 * A click listener that does nothing, so any view given it swallows its clicks.
 */
package com.zenranix.elrozo.android.ui.exoplayer.ui

import android.view.View

internal object ExoPreviewNoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
