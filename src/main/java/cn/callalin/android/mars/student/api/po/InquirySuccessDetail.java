package cn.callalin.android.mars.student.api.po;

/**
 * 报名成功后的详情
 */
public class InquirySuccessDetail {
}
