package debug.adapter

import android.support.annotation.RestrictTo
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import adapter.ItemAdapter
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.util.debug.activity.AdLogGroupActivity
import cn.callalin.android.sdk.priv.util.debug.model.AdFoldDataModel
import cn.callalin.android.sdk.priv.util.debug.model.AdIdMappingModel
import cn.callalin.android.sdk.priv.util.debug.model.AdImageDataModel
import cn.callalin.android.sdk.priv.util.debug.model.AdLogBaseModel
import cn.callalin.android.sdk.priv.util.debug.model.AdLogDetailCountModel
import cn.callalin.android.sdk.priv.util.debug.model.AdLogDetailModel
import cn.callalin.android.sdk.priv.util.debug.model.AdLogGroupModel
import cn.callalin.android.sdk.priv.util.debug.model.AdTextDataModel
import cn.callalin.android.sdk.priv.util.debug.presenter.AdTextDataPresenter
import cn.callalin.android.sdk.priv.util.debug.view.AdFoldDataView
import cn.callalin.android.sdk.priv.util.debug.view.AdImageDataView
import cn.callalin.android.sdk.priv.util.debug.view.AdLogDetailView
import cn.callalin.android.sdk.priv.util.debug.view.AdLogGroupView
import cn.callalin.android.sdk.priv.util.debug.view.AdTextDataView

/**
 * 广告调试日志列表：分组、日志、广告数据各行
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class LogAdapter : ItemAdapter<AdLogBaseModel>() {

    private val types = listOf(AdTextDataModel::class.java, AdFoldDataModel::class.java, AdImageDataModel::class.java,
            AdLogDetailModel::class.java, AdLogGroupModel::class.java)

    override fun getViewTypeCount(): Int = types.size

    override fun getItemViewType(position: Int): Int {
        val index = types.indexOf(getItem(position).javaClass)
        return if (index >= 0) index else 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val context = parent.context
        val model = getItem(position)
        when (model) {
            is AdFoldDataModel -> {
                val view = convertView as? AdFoldDataView ?: AdFoldDataView(context)
                view.text = model.title
                view.setOnClickListener { view.text = if (view.text == model.title) model.data ?: "" else model.title }
                return view
            }
            is AdImageDataModel -> {
                val view = convertView as? AdImageDataView ?: AdImageDataView(context)
                view.adImageView?.setImageByUrl(model.image)
                view.labelView?.text = model.image
                return view
            }
            is AdLogDetailModel -> {
                val view = convertView as? AdLogDetailView ?: AdLogDetailView(context)
                val log = model.log
                view.date.text = DateFormat.format("MM-dd HH:mm:ss", log.createTime)
                view.log.text = log.type + " " + log.log
                view.stack.visibility = if (StringUtils.isNotEmpty(log.stack)) View.VISIBLE else View.GONE
                view.setOnClickListener { AdGlobals.tool.copy(log.log + (log.stack ?: "")) }
                return view
            }
            is AdLogGroupModel -> {
                val view = convertView as? AdLogGroupView ?: AdLogGroupView(context)
                view.text = (if (model.current) "* " else "") + model.id
                view.setOnClickListener { AdLogGroupActivity.start(model.id.toLong()) }
                return view
            }
            else -> {
                val view = convertView as? AdTextDataView ?: AdTextDataView(context)
                AdTextDataPresenter(view).bind(toText(model))
                return view
            }
        }
    }

    private fun toText(model: AdLogBaseModel): AdTextDataModel = when (model) {
        is AdTextDataModel -> model
        is AdLogDetailCountModel -> AdTextDataModel(model.counts.entries.joinToString("\n") { it.key.name + ":" + it.value })
        is AdIdMappingModel -> AdTextDataModel(model.key + " -> " + model.value)
        else -> AdTextDataModel(model.toString())
    }
}
