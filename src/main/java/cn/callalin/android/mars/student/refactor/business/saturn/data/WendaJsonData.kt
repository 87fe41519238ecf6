/*
 * Serializable holder for a list of topic items and a count, with itemList null and count 0 until
 * set.
 */
package cn.callalin.android.mars.student.refactor.business.saturn.data

import cn.callalin.android.saturn.sdk.model.TopicListJsonData

import java.io.Serializable

data class WendaJsonData(
        var itemList: MutableList<TopicListJsonData>? = null,

        var count: Int = 0
) : Serializable
