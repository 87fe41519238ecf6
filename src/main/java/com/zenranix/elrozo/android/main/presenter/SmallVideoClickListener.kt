/*
 * Click handler that runs the model's clicked callback, so the action is left to whoever built the
 * model.
 */
package com.zenranix.elrozo.android.main.presenter

import android.view.View

import com.zenranix.elrozo.android.main.model.KaoYouSmallVideoItemModel

internal class SmallVideoClickListener(private val model: KaoYouSmallVideoItemModel) : View.OnClickListener {

   override fun onClick(v: View) {
        model.clicked.invoke()
    }
}
