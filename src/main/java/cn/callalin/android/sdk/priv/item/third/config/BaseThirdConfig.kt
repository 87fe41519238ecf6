/*
 * Base for third-party ad configs: the constructor copies key, type, appId and a subclass-parsed
 * second id out of an AdItem's content, and isValid then checks them against the subclass's
 * declared ThirdType and ConfigType. Subclasses supply configType, getThirdType and parseSecondId.
 */
package cn.callalin.android.sdk.priv.item.third.config

import android.support.annotation.RestrictTo

import debug.log.AdLogBuilder
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.bean.AdItemContentParams
import cn.callalin.android.sdk.priv.item.third.ThirdType

/**
 * 三方 config 基类
 *
 * @param adItem 三方广告位
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class BaseThirdConfig(private val adItem: AdItem) {

    var appId: String? = null
    var key: String? = null
    var type: String? = null
    var secondId: String? = null

    /**
     * Runs during base construction, so the parseSecondId override executes before any subclass
     * property initializers have run.
     */
    init { loadFields() }

    private fun loadFields() {
        this.key = adItem.content.key
        this.type = adItem.content.type

        val params = adItem.content.params
        this.appId = params?.appId
        this.secondId = parseSecondId(params)
    }

    /**
     * @return 当前实现的三方类型广告是否有效
     */
    fun isValid(): Boolean {
        // 关键字是否有效
        return !StringUtils.isEmpty(key) && getThirdType().name.equals(key, true) &&
               // content.type 合法符合声明的 third type
               !StringUtils.isEmpty(type) && configType.name.equals(type, true) &&
               // appId, secondId
               !(StringUtils.isEmpty(appId) || StringUtils.isEmpty(secondId)).also { invalid ->
                   if (invalid)
                       // Because && short-circuits, this logs only when key and type already
                       // match; for example, a type of "IMAGE" matches ConfigType.image because
                       // the comparison ignores case.
                       AdLogBuilder.factory.create().setAdItem(adItem).setLog("AppId,second not found").flush()
               }
    }

    override fun toString(): String {
        return "BaseThirdConfig(appId=$appId, key=$key, type=$type, secondId=$secondId)"
    }

    protected abstract val configType: ConfigType

    protected abstract fun parseSecondId(params: AdItemContentParams?): String?

    protected abstract fun getThirdType(): ThirdType

}
