/*
 * Carries plain values read and written through accessors: a key and name, parent and own place
 * tokens and topic ids, an info text with a flag marking it as an address, a certification number,
 * optional coach and school detail objects, and two switches. clone gives a field-by-field copy,
 * and Serializable lets the whole object be written with Java serialization.
 */
package cn.callalin.android.mars.student.ui.vo;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.student.refactor.business.comment.model.CoachDetailInfo;
import cn.callalin.android.mars.student.refactor.business.comment.model.SchoolDetailInfo;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class ExtraCommentData implements BaseModel, Cloneable, Serializable {

    private String key;
    private String name;

    private String parentPlaceToken;
    private String placeToken;
    private String info;
    private int certification;
    private boolean infoIsAddress = false;
    /**
     * These two referenced objects are serialized along with this one. Each must be null or of a
     * serializable type at runtime, or writing fails with NotSerializableException.
     */
    private CoachDetailInfo coachDetailInfo;
    private SchoolDetailInfo schoolDetailInfo;
    private long parentTopicId;
    private long topicId;

    private boolean scoreAble;
    private boolean isToSendImage = false;

    public boolean isToSendImage() {
        return isToSendImage;
    }

    public void setToSendImage(boolean toSendImage) {
        isToSendImage = toSendImage;
    }

    public long getParentTopicId() {
        return parentTopicId;
    }

    public void setParentTopicId(long parentTopicId) {
        this.parentTopicId = parentTopicId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public boolean isScoreAble() {
        return scoreAble;
    }

    public void setScoreAble(boolean scoreAble) {
        this.scoreAble = scoreAble;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentPlaceToken() {
        return parentPlaceToken;
    }

    public void setParentPlaceToken(String parentPlaceToken) {
        this.parentPlaceToken = parentPlaceToken;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public boolean isInfoIsAddress() {
        return infoIsAddress;
    }

    public void setInfoIsAddress(boolean infoIsAddress) {
        this.infoIsAddress = infoIsAddress;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public CoachDetailInfo getCoachDetailInfo() {
        return coachDetailInfo;
    }

    public void setCoachDetailInfo(CoachDetailInfo coachDetailInfo) {
        this.coachDetailInfo = coachDetailInfo;
    }

    public SchoolDetailInfo getSchoolDetailInfo() {
        return schoolDetailInfo;
    }

    public void setSchoolDetailInfo(SchoolDetailInfo schoolDetailInfo) {
        this.schoolDetailInfo = schoolDetailInfo;
    }

    @Override
    public ExtraCommentData clone(){
        // Object.clone copies each field as it is, so the copy shares the same CoachDetailInfo and
        // SchoolDetailInfo instances as the source, and a change made through either object shows
        // in both. Strings and primitives need no deeper copy because strings cannot be changed.
        ExtraCommentData extraCommentData = null;
        try {
            extraCommentData = (ExtraCommentData) super.clone();

        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not reached for it; if it were,
            // the exception would be logged and null returned.
            LogUtils.debugThrowable("默认替换",e);
        }
        return extraCommentData;
    }



}
