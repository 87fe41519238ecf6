package inquiry

import android.support.v4.app.FragmentManager
import cn.callalin.android.mars.student.api.to.InquiryPost

/**
 * getInquiryPost never returns null; getFragmentManager2 may. isValid reports whether the inquiry
 * data is complete.
 */
interface InquiryView {

    /**
     * 设置询价步骤
     * @param step  step
     */
    fun setStep(step: Int)

    /**
     * 设置提示语
     */
    fun setTip(tip: String)

    /**
     * 显示加载中
     */
    fun showLoading()

    /**
     * 判断询价数据是否完整
     * @return
     *          true : valid
     *          false: invalid
     */
    fun isValid(): Boolean

    /**
     * 获取询价数据
     */
    fun getInquiryPost(): InquiryPost

    /**
     * 获取FM
     */
    fun getFragmentManager2(): FragmentManager?

}
