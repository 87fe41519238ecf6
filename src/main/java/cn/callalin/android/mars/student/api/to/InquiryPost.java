/*
 * Holds the parameters of a price-inquiry request as plain mutable fields with getters and
 * setters, typed as a RequestParamParcelable. Fields tagged @PostField are the ones marked for the
 * request, while isVisitSchool, isAssociateInquiry, schoolName and isAdviser carry no such tag.
 * Seven setters return this so calls can be chained, and the rest return void, so a void setter
 * can only end a chain. No setter checks its input: unset primitives stay 0 or false, and unset
 * strings stay null.
 */
package cn.callalin.android.mars.student.api.to;

import cn.callalin.android.mars.core.api.RequestParamParcelable;
import cn.callalin.android.mars.core.api.annotation.PostField;

/**
 * 报价请求参数
 */
public class InquiryPost implements RequestParamParcelable {

    public boolean isAssociateInquiry() {
        return isAssociateInquiry;
    }

    /**
     * The setter drops the is prefix that the field and getter keep, so search for
     * setAssociateInquiry, not setIsAssociateInquiry.
     */
    public void setAssociateInquiry(boolean isAssociateInquiry) {
        this.isAssociateInquiry = isAssociateInquiry;
    }

    public  String getFilters() {
        return filters;
    }

    public  void setFilters(String filters) {
        this.filters = filters;
    }

    public String getUserCallName() {
        return userCallName;
    }

    public void setUserCallName(String userCallName) {
        this.userCallName = userCallName;
    }

    public int getExpectCourseTime() {
        return expectCourseTime;
    }

    public void setExpectCourseTime(int expectCourseTime) {
        this.expectCourseTime = expectCourseTime;
    }

    public String getDriveLicenseType() {
        return driveLicenseType;
    }

    public void setDriveLicenseType(String driveLicenseType) {
        this.driveLicenseType = driveLicenseType;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public String getInquiryLongitude() {
        return inquiryLongitude;
    }

    public void setInquiryLongitude(String inquiryLongitude) {
        this.inquiryLongitude = inquiryLongitude;
    }

    public String getInquiryLatitude() {
        return inquiryLatitude;
    }

    public void setInquiryLatitude(String inquiryLatitude) {
        this.inquiryLatitude = inquiryLatitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public long getInquiryTargetId() {
        return inquiryTargetId;
    }

    public void setInquiryTargetId(long inquiryTargetId) {
        this.inquiryTargetId = inquiryTargetId;
    }

    public int getInquiryTargetType() {
        return inquiryTargetType;
    }

    public void setInquiryTargetType(int inquiryTargetType) {
        this.inquiryTargetType = inquiryTargetType;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    /**
     * Returns this so calls can continue, e.g. post.setTelephoneNumber(n).setAreaId(a). The void
     * setters above can only come last in such a chain.
     */
    public InquiryPost setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
        return this;
    }

    public int getAreaId() {
        return areaId;
    }

    public InquiryPost setAreaId(int areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public boolean isVisitSchool() {
        return isVisitSchool;
    }

    public void setVisitSchool(boolean visitSchool) {
        isVisitSchool = visitSchool;
    }

    public String getTargetIdList() {
        return targetIdList;
    }

    public InquiryPost setTargetIdList(String targetIdList) {
        this.targetIdList = targetIdList;
        return this;
    }

    public boolean isNewInquiry() {
        return newInquiry;
    }

    public InquiryPost setNewInquiry(boolean newInquiry) {
        this.newInquiry = newInquiry;
        return this;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public InquiryPost setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public InquiryPost setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
        return this;
    }

    /**
     * This is a primitive int, so an unset value is 0 and cannot be told apart from an explicit 0.
     */
    @PostField
    private int expectCourseTime;//期望报名时间

    @PostField
    private String filters;//筛选项

    /*
     * 驾照类型
     */
    @PostField
    private String driveLicenseType;


    @PostField
    private String pickUpAddress;// 上门地址


    /**
     * Longitude and latitude are kept as text rather than numbers, so no range or format check
     * happens here.
     */
    @PostField
    private String inquiryLongitude;// 询价经度

    @PostField
    private String inquiryLatitude;// 询价纬度

    @PostField
    private String cityCode;


    /**
     * The target id and type are primitives, so both read 0 until their setters are called.
     */
    @PostField
    private long inquiryTargetId;// 报价目标Id

    @PostField
    private int inquiryTargetType;//报价类型

    @PostField
    private String telephoneNumber;//手机号

    @PostField
    private int areaId;//地域

    @PostField
    private String ref;

    private boolean isVisitSchool;

    /**
     * This field is untagged and is reached through isAssociateInquiry and setAssociateInquiry.
     */
    private boolean isAssociateInquiry;

    @PostField
    private String userCallName;//姓名

    @PostField
    private String targetIdList;//目标ID列表

    /**
     * The field is tagged like the other request fields but is a boolean, so it stays false unless
     * setNewInquiry(true) is called.
     */
    @PostField
    private boolean newInquiry;//是否是新询价

    /**
     * The field is untagged, but its setter still returns this like the chaining setters of the
     * tagged fields.
     */
    private String schoolName;

    @PostField
    private String questionAnswer;

    /**
     * This flag is untagged, and setAdviser returns this so it can sit inside a chain.
     */
    private boolean isAdviser;

    public boolean isAdviser() {
        return isAdviser;
    }

    public InquiryPost setAdviser(boolean adviser) {
        isAdviser = adviser;
        return this;
    }


}
