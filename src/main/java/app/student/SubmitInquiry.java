/*
 * Submits an inquiry form by POST and returns whether the reply reports success. Fields marked
 * @PostField are gathered by collectPostFields(this). Then inquiryTargetId, inquiryTargetType and
 * areaId are appended by hand when above zero, and the two constructor flags choose the target
 * path. request() first trims a trailing ":digits" suffix from ref, which changes the stored value
 * as a side effect. Most setters return void, while a few return this for chaining.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.core.api.annotation.PostField;

import java.util.List;

import http.NameValuePair;

public class SubmitInquiry extends BaseRequestApi<Boolean> {
    @PostField
    private int areaId;
    /**
     * Not a post field. When true it takes precedence over visitSubmit and selects the
     * create-target-inquiries path.
     */
    private boolean isAssociateInquiry;
    @PostField
    private String cityCode;
    @PostField
    private String driveLicenseType;
    @PostField
    private int expectCourseTime;
    @PostField
    private String filters;
    @PostField
    private String inquiryLatitude;
    @PostField
    private String inquiryLongitude;
    @PostField
    private long inquiryTargetId;
    @PostField
    private int inquiryTargetType;
    @PostField
    private boolean newInquiry;
    @PostField
    private String pickUpAddress;
    @PostField
    private String questionAnswer;
    @PostField
    private String ref;
    @PostField
    private String targetIdList;
    @PostField
    private String telephoneNumber;
    @PostField
    private String userCallName;
    /**
     * Not a post field. It selects the visit submit path only when isAssociateInquiry is false.
     */
    private boolean visitSubmit;

    /**
     * Both flags are fixed here and have no setters, so the target path of an instance cannot
     * change after construction.
     */
    public SubmitInquiry(boolean visitSubmit, boolean isAssociateInquiry) {
        this.visitSubmit = visitSubmit;
        this.isAssociateInquiry = isAssociateInquiry;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // Runs before the fields are collected, so collection sees the trimmed ref rather than the
        // raw one.
        normalizeRef();
        List<NameValuePair> params = collectPostFields(this);
        // Zero or negative values, including the default 0, are not appended here.
        if (this.inquiryTargetId > 0) {
            params.add(new NameValuePair("inquiryTargetId", "" + this.inquiryTargetId));
        }
        if (this.inquiryTargetType > 0) {
            params.add(new NameValuePair("inquiryTargetType", "" + this.inquiryTargetType));
        }
        if (this.areaId > 0) {
            params.add(new NameValuePair("areaId", String.valueOf(this.areaId)));
        }
        // The default path, used when neither flag is set.
        String url = "/api/open/v3/user-inquiry/insert.htm";
        // With both flags true, the associate path wins. The target type is then also sent as
        // "targetType" unconditionally, so a type of 0 goes out as targetType=0.
        if (this.isAssociateInquiry) {
            url = "/api/open/v3/user-inquiry/create-target-inquiries.htm";
            params.add(new NameValuePair("targetType", String.valueOf(this.inquiryTargetType)));
        } else if (this.visitSubmit) {
            url = "/api/open/v3/evtetec-visit/submit.htm";
        }
        // Only the reply's success flag is returned. No "data" field is read.
        return httpPost(url, params).isSuccess();
    }

    /**
     * Strips a trailing colon-and-digits suffix from ref. "home:12" becomes "home", "a:b:3"
     * becomes "a:b" because the cut is at the last colon, and ":5" becomes "". A ref without such
     * a suffix, such as "home:x", stays as it is, and null stays null.
     */
    private void normalizeRef() {
        if (this.ref != null) {
            String fakeRef = this.ref;
            if (fakeRef.matches(".*:\\d+$")) {
                int refLength = fakeRef.length();
                StringBuilder sb = new StringBuilder();
                // Copies every character before the last ':'. That index is always below
                // refLength, so it is the bound that ends the loop. lastIndexOf is evaluated on
                // each pass but returns the same value every time.
                for (int i = 0; i < refLength && i < fakeRef.lastIndexOf(':'); i++) {
                    sb.append(fakeRef.charAt(i));
                }
                this.ref = sb.toString();
                return;
            }
            this.ref = fakeRef;
        }
    }

    public int getAreaId() {
        return this.areaId;
    }

    /**
     * Returns this so calls can be chained, as do the phone, target list, new-inquiry and
     * question-answer setters.
     */
    public SubmitInquiry setAreaId(int areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getUserCallName() {
        return this.userCallName;
    }

    public void setUserCallName(String userCallName) {
        this.userCallName = userCallName;
    }

    public int getExpectCourseTime() {
        return this.expectCourseTime;
    }

    public void setExpectCourseTime(int expectCourseTime) {
        this.expectCourseTime = expectCourseTime;
    }

    public String getDriveLicenseType() {
        return this.driveLicenseType;
    }

    public void setDriveLicenseType(String driveLicenseType) {
        this.driveLicenseType = driveLicenseType;
    }

    public String getPickUpAddress() {
        return this.pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public String getInquiryLongitude() {
        return this.inquiryLongitude;
    }

    public void setInquiryLongitude(String inquiryLongitude) {
        this.inquiryLongitude = inquiryLongitude;
    }

    public String getInquiryLatitude() {
        return this.inquiryLatitude;
    }

    public void setInquiryLatitude(String inquiryLatitude) {
        this.inquiryLatitude = inquiryLatitude;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getTelephoneNumber() {
        return this.telephoneNumber;
    }

    public SubmitInquiry setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
        return this;
    }

    /**
     * A value of 0 or less is not appended by hand in request().
     */
    public void setInquiryTargetId(long inquiryTargetId) {
        this.inquiryTargetId = inquiryTargetId;
    }

    /**
     * Also becomes the "targetType" field on the associate path, whatever its value.
     */
    public void setInquiryTargetType(int targetType) {
        this.inquiryTargetType = targetType;
    }

    public String getRef() {
        return this.ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getFilters() {
        return this.filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public String getTargetIdList() {
        return this.targetIdList;
    }

    public SubmitInquiry setTargetIdList(String targetIdList) {
        this.targetIdList = targetIdList;
        return this;
    }

    public boolean isNewInquiry() {
        return this.newInquiry;
    }

    public SubmitInquiry setNewInquiry(boolean newInquiry) {
        this.newInquiry = newInquiry;
        return this;
    }

    public String getQuestionAnswer() {
        return this.questionAnswer;
    }

    public SubmitInquiry setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
        return this;
    }
}
