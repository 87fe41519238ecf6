/*
 * List model that wraps a weMediaIds string and an ElrozoKuaibaoInfo. Its type is fixed to
 * EXPORT_COURSE, and setElroZoType ignores its argument.
 */
package com.zenranix.elrozo.android.main.model

import cn.callalin.android.qichetoutiao.lib.elrozo.entity.ElrozoKuaibaoInfo

class ExportCourseModel(var weMediaIds: String, var exportModel: ElrozoKuaibaoInfo) : BaseElroZoModel {
    override fun getElroZoType(): BaseElroZoModel.ElroZoItemType {
        return BaseElroZoModel.ElroZoItemType.EXPORT_COURSE
    }

    override fun setElroZoType(itemType: BaseElroZoModel.ElroZoItemType?) {
    }
}
