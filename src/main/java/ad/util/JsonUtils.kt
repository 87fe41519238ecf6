/*
 * Converts objects to and from JSON with fastjson and turns null input into null output.
 */
package ad.util

import android.support.annotation.RestrictTo
import cn.callalin.android.core.utils.StringUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature

@RestrictTo(RestrictTo.Scope.LIBRARY)
object JsonUtils {
    fun toJson(obj: Any?): String? {
        // Circular reference detection is off, so an object met twice is written out in full
        // instead of as a reference.
        return obj?.let { JSON.toJSONString(it,
            SerializerFeature.DisableCircularReferenceDetect) }
    }

    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        return if (StringUtils.isEmpty(json))
            null
        else
            JSON.parseObject(json, clazz)
    }
}
