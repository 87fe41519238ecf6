/*
 * Describes a route with its coordinates, distance and name, plus its list of instruction points;
 * every field may be null.
 */
package com.zenranix.elrozo.android.main.exam_map.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class SyriRaModel(
        var latitude: Double? = 0.0,
        var longitude: Double? = 0.0,
        var routeDistance: Int? = 0,
        var routeName: String? = null,
        var instructionList: MutableList<SyriRaInstructionModel>? = ArrayList()
) : BaseModel, java.io.Serializable
