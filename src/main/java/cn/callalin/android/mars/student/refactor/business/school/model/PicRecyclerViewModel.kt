/*
 * Carries one image cell's data: its ids, the size of the upload area, small and large image
 * addresses, and the upload type options.
 */
package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class PicRecyclerViewModel : BaseModel {
    var type = 1
    var imageId: Int = 0//图片imageId
    var trainFieldId: Long = 0//场地id
    var evtetecId: Long = 0
    var width: Int = 0//上传图片区域宽度
    var height: Int = 0//上传图片区域高度
    var small: String? = null//小图地址
    var large: String? = null//大图地址
    var uploadType: Int = 0
    var upLoadTypeList: List<UpLoadTypeModel>? = null
}
