package com.zenranix.elrozo.android.main.exam_map.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import com.zenranix.elrozo.android.main.exam_map.fragment.SyriRaPanoramaFragment

class SyriRaPanoramaActicity : SyriRaFragmentActivity() {
    override fun createFragment(): Fragment = SyriRaPanoramaFragment()

    object launcher {
        const val BUNDLE_LATITUDE = "panorama_latitude"
        const val BUNDLE_LONGITUDE = "panorama_longitude"
        const val BUNDLE_TITLE = "panorama_title"

        fun launch(context: Context, latitude: Double, longitude: Double, title: String?) {
            val intent = Intent(context, SyriRaPanoramaActicity::class.java)
            intent.putExtra(BUNDLE_LATITUDE, latitude)
            intent.putExtra(BUNDLE_LONGITUDE, longitude)
            intent.putExtra(BUNDLE_TITLE, title)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
