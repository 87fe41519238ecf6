package com.zenranix.elrozo.android.paid_vip.video_player.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.core.utils.ActivityUtils

import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.paid_vip.video_player.fragment.VipVideoMainTabFragment

/**
 * The VIP video courses of subjects one and four, with the number of lessons watched in the title.
 */
class VipVideoListActivity : ElrozoCoreBaseActivity() {

    interface OnProgressListener {
        fun onProgressChanged(completedCount: Int, totalCount: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("VIP课程")
        val fragment = VipVideoMainTabFragment()
        fragment.setProgressListener(object : OnProgressListener {
            override fun onProgressChanged(completedCount: Int, totalCount: Int) {
                setTitleText("VIP课程($completedCount/$totalCount)")
            }
        })
        supportFragmentManager.beginTransaction()
                .replace(mainPanel.id, fragment)
                .commitAllowingStateLoss()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getStatName(): String {
        return "VIP课程页"
    }

    companion object {
        @JvmStatic
        fun launch(context: Context?) {
            val intent = Intent(context, VipVideoListActivity::class.java)
            if (!ActivityUtils.isActivity(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context?.startActivity(intent)
        }
    }
}
