package com.zenranix.elrozo.android.main.exam_map.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import com.zenranix.elrozo.android.main.exam_map.fragment.SyriRaLineFragment

class SyriRaLineActivity : SyriRaFragmentActivity() {
    override fun createFragment(): Fragment = SyriRaLineFragment()

    object launcher {
        fun launch(context: Context) {
            val intent = Intent(context, SyriRaLineActivity::class.java)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
