package com.zenranix.elrozo.android.main.exam_map.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import com.zenranix.elrozo.android.main.exam_map.fragment.SyriRaLineDetailFragment
import com.zenranix.elrozo.android.main.exam_map.model.SyriRaModel

class SyriRaLineDetailActivity : SyriRaFragmentActivity() {
    override fun createFragment(): Fragment = SyriRaLineDetailFragment()

    object launcher {
        const val modelKey = "syrira_line_detail_model"

        /**
         * Local broadcast action that selects a point of the line; the extra under the same key
         * is the zero-based index.
         */
        const val positionAction = "com.zenranix.elrozo.android.main.exam_map.SELECT_POSITION"

        fun launch(context: Context?, model: SyriRaModel?) {
            if (context == null) {
                return
            }
            val intent = Intent(context, SyriRaLineDetailActivity::class.java)
            intent.putExtra(modelKey, model)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
