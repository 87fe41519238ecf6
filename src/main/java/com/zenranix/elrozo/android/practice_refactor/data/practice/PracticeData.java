/*
 * Bundles what one practice session needs: knowledge points, questions, answer card items, mode,
 * resume position, exam type and a set of display flags. Callers fill it through setters, most of
 * which return this for chaining, then pass it on as a Parcelable. writeToParcel and the Parcel
 * constructor move every field in one fixed order, and the two must stay in step. Enums travel as
 * ordinals, with -1 standing for null. closedBookExam has no setter: it is taken from
 * ExamSettingStore when the object is built, or from the parcel.
 */
package com.zenranix.elrozo.android.practice_refactor.data.practice;

import android.os.Parcel;
import android.os.Parcelable;

import app.exam.settings.ExamSettingStore;

import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.exam.data.PkerInfo;
import com.zenranix.elrozo.android.paid_vip.teacher_course.model.VipCourseStage;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardItemData;

import java.util.ArrayList;
import java.util.List;

public class PracticeData implements Parcelable {
    //知识点列表
    private ArrayList<Integer> knowledgeIdList;
    private boolean isTodayMyError;
    private boolean isUploadScheduleData;
    /**
     * Starts at -1 for objects made with the no-arg constructor. A parcel copy keeps whatever
     * value was written.
     */
    private int answerTagId = -1;
    //题目列表
    private List<Question> questionList;
    //答题卡列表
    private List<AnswerCardItemData> answerCardDataList;
    //练习模式
    private int practiceMode;
    //最后的position
    private int lastIndex;
    //考试类型
    private ExamType examType;
    //是否显示训练退出提示弹框
    private boolean showPracticeExitDialog;
    //是否显示完成训练页面
    private boolean showPracticeFinishView;
    //是否只显示未完成的题目
    private boolean justShowUndoneQuestions;
    //自定义标题名称
    private String customTitleName;
    //是否按章节组织答题卡数据
    private boolean cardDataGroupByChapter;
    //对战信息
    private PkerInfo pkerInfo;
    private boolean chongciExam;
    //章节
    private int chapter;
    private int knowledgeId;
    //是否在完成训练后显示Saturn提示框
    private boolean showSaturnDialogAfterFinishPractice;
    /**
     * Defaults to true, so the clear button shows unless a caller turns it off.
     */
    private boolean showClearAnswerCardButton = true;
    private VipCourseStage vipCourseStage;
    private boolean antiAd;
    private int knowledgeGameLevel;
    /**
     * Field initializers run before either constructor body, so every new object reads
     * ExamSettingStore once. The Parcel constructor then overwrites this value with the written
     * one, so a copy keeps the sender's setting, not the current store value.
     */
    private boolean closedBookExam = ExamSettingStore.isCloseExam();

    public PracticeData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel carries no field names,
     * so a field added to one side but not at the same position on the other makes every later
     * value misread.
     */
    protected PracticeData(Parcel in) {
        isTodayMyError = in.readByte() != 0;
        isUploadScheduleData = in.readByte() != 0;
        // Unchecked cast of whatever writeSerializable stored, which is the ArrayList field or
        // null.
        knowledgeIdList = (ArrayList<Integer>) in.readSerializable();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        questionList = in.createTypedArrayList(Question.CREATOR);
        answerCardDataList = in.createTypedArrayList(AnswerCardItemData.CREATOR);
        practiceMode = in.readInt();
        lastIndex = in.readInt();
        answerTagId = in.readInt();

        // The ordinal is checked against values() before indexing. For example, -1 (written for a
        // null examType) fails the check and leaves the field null instead of throwing.
        int tmpExamType = in.readInt();
        if (tmpExamType >= 0 && tmpExamType < ExamType.values().length) {
            examType = ExamType.values()[tmpExamType];
        }

        showPracticeExitDialog = in.readByte() != 0;
        showPracticeFinishView = in.readByte() != 0;
        justShowUndoneQuestions = in.readByte() != 0;
        customTitleName = in.readString();
        cardDataGroupByChapter = in.readByte() != 0;
        pkerInfo = in.readParcelable(PkerInfo.class.getClassLoader());
        chongciExam = in.readByte() != 0;
        chapter = in.readInt();
        knowledgeId = in.readInt();
        showSaturnDialogAfterFinishPractice = in.readByte() != 0;
        showClearAnswerCardButton = in.readByte() != 0;
        // Same bounds check as for examType: -1 or any out-of-range ordinal leaves vipCourseStage
        // null.
        int tmpVipCourseStage = in.readInt();
        if (tmpVipCourseStage >= 0 && tmpVipCourseStage < VipCourseStage.values().length) {
            vipCourseStage = VipCourseStage.values()[tmpVipCourseStage];
        }
        antiAd = in.readByte() != 0;
        knowledgeGameLevel = in.readInt();
        closedBookExam = in.readByte() != 0;
    }

    public boolean isTodayMyError() {
        return isTodayMyError;
    }

    public PracticeData setTodayMyError(boolean todayMyError) {
        isTodayMyError = todayMyError;
        return this;
    }

    public boolean isUploadScheduleData() {
        return isUploadScheduleData;
    }

    public PracticeData setUploadScheduleData(boolean uploadScheduleData) {
        isUploadScheduleData = uploadScheduleData;
        return this;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up here and in the
     * next parcel write.
     */
    public List<Integer> getKnowledgeIdList() {
        return knowledgeIdList;
    }

    /**
     * Unlike most setters this returns void and cannot be chained. It takes ArrayList so the field
     * stays serializable.
     */
    public void setKnowledgeIdList(ArrayList<Integer> knowledgeIdList) {
        this.knowledgeIdList = knowledgeIdList;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public PracticeData setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
        return this;
    }

    public List<AnswerCardItemData> getAnswerCardDataList() {
        return answerCardDataList;
    }

    public PracticeData setAnswerCardDataList(List<AnswerCardItemData> answerCardDataList) {
        this.answerCardDataList = answerCardDataList;
        return this;
    }

    public int getPracticeMode() {
        return practiceMode;
    }

    public PracticeData setPracticeMode(int practiceMode) {
        this.practiceMode = practiceMode;
        return this;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    /**
     * Stored as given; nothing here checks it against the size of the question list.
     */
    public PracticeData setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
        return this;
    }

    public int getAnswerTagId() {
        return answerTagId;
    }

    public PracticeData setAnswerTagId(int answerTagId) {
        this.answerTagId = answerTagId;
        return this;
    }

    public ExamType getExamType() {
        return examType;
    }

    public PracticeData setExamType(ExamType examType) {
        this.examType = examType;
        return this;
    }

    public boolean isShowPracticeExitDialog() {
        return showPracticeExitDialog;
    }

    public PracticeData setShowPracticeExitDialog(boolean showPracticeExitDialog) {
        this.showPracticeExitDialog = showPracticeExitDialog;
        return this;
    }

    public boolean isShowPracticeFinishView() {
        return showPracticeFinishView;
    }

    public PracticeData setShowPracticeFinishView(boolean showPracticeFinishView) {
        this.showPracticeFinishView = showPracticeFinishView;
        return this;
    }

    public boolean isJustShowUndoneQuestions() {
        return justShowUndoneQuestions;
    }

    public PracticeData setJustShowUndoneQuestions(boolean justShowUndoneQuestions) {
        this.justShowUndoneQuestions = justShowUndoneQuestions;
        return this;
    }

    public String getCustomTitleName() {
        return customTitleName;
    }

    public PracticeData setCustomTitleName(String customTitleName) {
        this.customTitleName = customTitleName;
        return this;
    }

    public boolean isCardDataGroupByChapter() {
        return cardDataGroupByChapter;
    }

    public PracticeData setCardDataGroupByChapter(boolean cardDataGroupByChapter) {
        this.cardDataGroupByChapter = cardDataGroupByChapter;
        return this;
    }

    public PkerInfo getPkerInfo() {
        return pkerInfo;
    }

    public PracticeData setPkerInfo(PkerInfo pkerInfo) {
        this.pkerInfo = pkerInfo;
        return this;
    }

    public boolean isChongciExam() {
        return chongciExam;
    }

    public PracticeData setChongciExam(boolean chongciExam) {
        this.chongciExam = chongciExam;
        return this;
    }

    public int getChapter() {
        return chapter;
    }

    public PracticeData setChapter(int chapter) {
        this.chapter = chapter;
        return this;
    }

    public int getKnowledgeId() {
        return knowledgeId;
    }

    public PracticeData setKnowledgeId(int knowledgeId) {
        this.knowledgeId = knowledgeId;
        return this;
    }

    public boolean isShowSaturnDialogAfterFinishPractice() {
        return showSaturnDialogAfterFinishPractice;
    }

    public PracticeData setShowSaturnDialogAfterFinishPractice(boolean showSaturnDialogAfterFinishPractice) {
        this.showSaturnDialogAfterFinishPractice = showSaturnDialogAfterFinishPractice;
        return this;
    }

    public boolean isShowClearAnswerCardButton() {
        return showClearAnswerCardButton;
    }

    public PracticeData setShowClearAnswerCardButton(boolean showClearAnswerCardButton) {
        this.showClearAnswerCardButton = showClearAnswerCardButton;
        return this;
    }

    public VipCourseStage getVipCourseStage() {
        return vipCourseStage;
    }

    public PracticeData setVipCourseStage(VipCourseStage vipCourseStage) {
        this.vipCourseStage = vipCourseStage;
        return this;
    }

    public boolean isAntiAd() {
        return antiAd;
    }

    public PracticeData setAntiAd(boolean antiAd) {
        this.antiAd = antiAd;
        return this;
    }

    public int getKnowledgeGameLevel() {
        return knowledgeGameLevel;
    }

    public PracticeData setKnowledgeGameLevel(int knowledgeGameLevel) {
        this.knowledgeGameLevel = knowledgeGameLevel;
        return this;
    }

    /**
     * Read-only: fixed at construction, either from ExamSettingStore or from the parcel.
     */
    public boolean isClosedBookExam() {
        return closedBookExam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte((byte) (isTodayMyError ? 1 : 0));
        dest.writeByte((byte) (isUploadScheduleData ? 1 : 0));
        dest.writeSerializable(knowledgeIdList);
        dest.writeTypedList(questionList);
        dest.writeTypedList(answerCardDataList);
        dest.writeInt(practiceMode);
        dest.writeInt(lastIndex);
        dest.writeInt(answerTagId);
        // A null enum is written as -1, which the reader's range check turns back into null.
        dest.writeInt(examType == null ? -1 : examType.ordinal());
        dest.writeByte((byte) (showPracticeExitDialog ? 1 : 0));
        dest.writeByte((byte) (showPracticeFinishView ? 1 : 0));
        dest.writeByte((byte) (justShowUndoneQuestions ? 1 : 0));
        dest.writeString(customTitleName);
        dest.writeByte((byte) (cardDataGroupByChapter ? 1 : 0));
        // flags is passed on to PkerInfo's own write. A null pkerInfo is written and read back as
        // null.
        dest.writeParcelable(pkerInfo, flags);
        dest.writeByte((byte) (chongciExam ? 1 : 0));
        dest.writeInt(chapter);
        dest.writeInt(knowledgeId);
        dest.writeByte((byte) (showSaturnDialogAfterFinishPractice ? 1 : 0));
        dest.writeByte((byte) (showClearAnswerCardButton ? 1 : 0));
        dest.writeInt(vipCourseStage == null ? -1 : vipCourseStage.ordinal());
        dest.writeByte((byte) (antiAd ? 1 : 0));
        dest.writeInt(knowledgeGameLevel);
        // Last field on both sides; a new field must be added to both methods at matching places.
        dest.writeByte((byte) (closedBookExam ? 1 : 0));
    }

    /**
     * Used by Android to rebuild single objects and arrays from a Parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<PracticeData> CREATOR = new Creator<PracticeData>() {
        @Override
        public PracticeData createFromParcel(Parcel in) {
            return new PracticeData(in);
        }

        @Override
        public PracticeData[] newArray(int size) {
            return new PracticeData[size];
        }
    };
}
