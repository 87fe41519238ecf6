/*
 * Carries a company's registration record: the text fields are nullable strings, while sourceId
 * and estiblishTime are Longs that read 0 until populated, so a real 0 cannot be told apart from
 * unset.
 */
package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 公司信息
 * */
class CompanyInfoModel : BaseModel {

    /**
     * 法人代表
     * */
    var legalPersonName: String? = null

    /**
     * *  统一社会信用代码
     */
    var orgNumber: String? = null

    var regInstitute: String? = null

    /**
     *  经营范围
     * */
    var businessScope: String? = null

    /**
     * 原始id
     */
    var sourceId: Long = 0

    /**
     * 原始链接
     */
    var linkUrl: String? = null

    /**
     * 成立时间
     */

    var estiblishTime: Long = 0


}
