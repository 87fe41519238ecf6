/*
 * Shows a topic's web page: Launcher.start packs a VallaVioTopicModel into an Intent and starts
 * this activity, and onCreate reads the model back, builds an HtmlExtra from its actionUrl and
 * hosts a VallaVioWebFragment in R.id.container.
 */
package com.zenranix.elrozo.android.main.official_wechat.activity

import android.content.Intent
import android.os.Bundle

import cn.callalin.android.core.config.CallalinActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.webview.HtmlExtra

import app.vallavio.VallaVioWebFragment
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.official_wechat.mvp.model.VallaVioTopicModel

class VallaVioH5Activity : CallalinActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_official_wechat)

        // A missing extra or a null actionUrl makes the !! below throw NullPointerException before
        // any fragment is added.
        val topicModel: VallaVioTopicModel? = intent.getSerializableExtra(VallaVioWebFragment.getModelKey()) as VallaVioTopicModel?

        val htmlExtra: HtmlExtra = HtmlExtra.Builder().setUrl(topicModel?.actionUrl!!).setShowTitleBar(true).setShowOptionMenu(false).build()

        supportFragmentManager.beginTransaction().replace(R.id.container, VallaVioWebFragment.newInstance(htmlExtra, topicModel)).commit()
    }

    public override fun getStatName(): String {
        return "微信公众号网页引导页"
    }

    companion object Launcher {
        fun start(model: VallaVioTopicModel){
            var intent = Intent(CallalinConfig.getContext(), VallaVioH5Activity::class.java)
            intent.putExtras(VallaVioWebFragment.createArguments(model))
            // Android requires this flag when startActivity is called on a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            CallalinConfig.getContext().startActivity(intent)
        }
    }
}
