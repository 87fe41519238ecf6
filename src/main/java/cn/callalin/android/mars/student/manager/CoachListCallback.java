package cn.callalin.android.mars.student.manager;

/**
 * setPageIndex takes a count, and loadCoachDetail takes an order id rather than a coach id.
 */
public interface CoachListCallback {

    /**
     * 设置分页
     *
     * @param count
     */
    void setPageIndex(int count);

    /**
     * 加载教练详情
     * @param orderId
     */
    void loadCoachDetail(long orderId);

    /**
     * 刷新列表
     */
    void refreshList();

}
