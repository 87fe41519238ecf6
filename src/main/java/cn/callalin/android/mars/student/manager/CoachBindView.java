package cn.callalin.android.mars.student.manager;

/**
 * Extends base.KnowledgeGeneralPresenter and takes that type's Callback. Order and inquiry ids are
 * long, while submitInquiry takes its coordinates as Strings.
 */
public interface CoachBindView extends base.KnowledgeGeneralPresenter {

    /**
     * 设置修改绑定教练状态的监听器
     * @param callback
     */
    void setCallback(base.KnowledgeGeneralPresenter.Callback callback);

    /**
     * 删除教练
     * @param studentCoachId
     */
    void deleteOrder(long studentCoachId);

    /**
     * 刷新报价
     * @param orderId
     */
    void refreshOrder(long orderId);

    /**
     * 取消报名or取消报价or取消报价订单
     *
     * @param inquiryId
     */
    void cancelInquiry(long inquiryId);

    /**
     * 提交询价
     *
     * @param cityCode
     * @param lon
     * @param lat
     */
    void submitInquiry(String cityCode, String lon, String lat);

    void clearFilters();
}
