/*
 * Describes one point of a route: its coordinates, an icon number or icon URL, a key, a title, an
 * index and a checked flag.
 */
package com.zenranix.elrozo.android.main.exam_map.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class SyriRaInstructionModel(
        var index: Int = 0,
        var isChecked: Boolean = false,
        var icon: Int = 0,
        var latitude: Double = 0.toDouble(),
        var longitude: Double = 0.toDouble(),
        var iconUrl: String? = null,
        var key: String? = null,
        var title: String? = null
) : BaseModel, java.io.Serializable
