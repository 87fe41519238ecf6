/*
 * Holds one car entry's ids, image, description, price and series name; numbers default to 0,
 * texts to null.
 */
package com.zenranix.elrozo.android.zalvinix.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class BuyCarModel(
        var carId: Int? = 0,
        var carImage: String? = null,
        var desc: String? = null,
        var id: Int? = 0,
        var price: Int? = 0,
        var seriesId: Int? = 0,
        var seriesName: String? = null
) : BaseModel
