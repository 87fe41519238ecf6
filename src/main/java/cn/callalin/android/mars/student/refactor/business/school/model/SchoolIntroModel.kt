/*
 * Describes a school's introduction as basic fields plus optional nested groups: scale counts,
 * facility flags, exam arrangements, a shuttle bus with images, extra services, a general info
 * list and company info. Each group reference is nullable, so a missing group is null while an
 * present group's own fields default to 0 or false.
 */
package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 驾校简介
 */
class SchoolIntroModel : BaseModel {

    /**驾校信息**/
    var name: String? = null
    var city: String? = null
    var schoolTime:Long = 0           // 建校时间

    /**规模**/
    var scale: Scale? = null

    /**配套设施**/
    var facility:Facility? = null

    /**考试场**/
    var exam:Exam? = null

    /**班车**/
    var shuttleBus:ShuttleBus? = null

    /**额外**/
    var extra:Extra? = null

    /**一般信息**/
    var generalInfoList: List<GeneralInfoModel>? = null

    //驾校介绍
    var introduction: String? = null

    //公司介绍
    var companyInfo:CompanyInfoModel? = null

    //规模
    class Scale:BaseModel{
        /**
         * The three counts default to 0, so an unset count looks the same as a real zero.
         */
        var coachCount:Int = 0  // 教练数
        var studentCount:Int = 0    // 学员数
        var carCount:Int = 0    // 车辆数
    }

    //配套设施
    class Facility:BaseModel{
        /**
         * Every facility flag defaults to false, so an absent flag reads as not offered.
         */
        var diningHall:Boolean = false  // 食堂
        var freeWifi:Boolean = false    // WIFI
        var shop:Boolean = false        // 超市
        var storageBox:Boolean = false  // 存储箱
        var netBar:Boolean = false      // 网吧
        var cafe:Boolean = false        // 咖啡馆
        var bathroom:Boolean = false    // 洗手间
        var dormitory:Boolean = false   // 宿舍
        var restArea:Boolean = false    // 休息区
    }

    //考试场
    class Exam:BaseModel{
        var hasOwnExamField:Boolean = false // 是否有独立考试场
        var kemu34OneDay:Boolean = false    // 科目3和科目4一天完成
    }

    //班车
    class ShuttleBus:BaseModel{
        /**
         * Stored apart from shuttleBusList, so a true flag can arrive with a null or empty list.
         */
        var hasShuttleBus:Boolean = false   // 是否有班车
        var shuttleBusList:List<ShuttleBusImage>? = null   // 班车列表
    }

    /**
     * Each image keeps its url plus separate small and large variants, any of which may be null.
     */
    class ShuttleBusImage: BaseModel {
        var imageId: Long = 0
        var url: String? = null
        var small: String? = null
        var large: String? = null
    }

    //额外
    class Extra:BaseModel{
        var installment:Boolean = false // 是否可以分期付款
        var residencePermitAgent:Boolean = false  // 是否提供居住证代理
    }


}
