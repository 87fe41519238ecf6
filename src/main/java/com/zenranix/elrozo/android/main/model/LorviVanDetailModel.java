/*
 * Holds one exam project row: id, texts, images, pass rate, counts, video variants, download state
 * and a per-video progress list. Most setters return this so calls can be chained while filling
 * the model, but the downloaded-file-path and toutiaoId setters return void and cannot sit inside
 * a chain. As a Parcelable it writes a subset of its fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. Its row kind is always EXAM_PROJECT_ITEM.
 */
package com.zenranix.elrozo.android.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenranix.elrozo.android.exam_project.model.LorviVanVideoProgressModel;

import java.util.ArrayList;

public class LorviVanDetailModel implements Parcelable, BaseElroZoModel {

    private int lorviVanId;
    private String description;
    private String detailImage;
    private String image;
    private int kemu;
    /**
     * No range is enforced; any float, including NaN, is stored and parceled as is.
     */
    private float passRate;
    private int questionCount;
    private int skillCount;
    private String summary;
    private String tiku;
    private String title;
    private int videoCount;
    private int videoHitCount;
    private String weMediaId;
    private String saturnTagId;
    private boolean firstItem;
    private String detailImageUrl;
    /**
     * Parceled through Java serialization as a whole list, so the Parcel constructor restores a
     * new ArrayList instance rather than the sender's.
     */
    private ArrayList<LorviVanVideoProgressModel> progressEntityList;

    private String videoApk;
    private String videoHigh;
    private String videoMiddle;
    private String videoLow;
    private String toutiaoId;
    private String videoDownedFilePath;
    private String videoDownload;
    /**
     * Kept as a long and written with writeLong, so values beyond the int range survive the
     * parcel.
     */
    private long videoSize;

    public int getLorviVanId() {
        return lorviVanId;
    }

    public LorviVanDetailModel setLorviVanId(int lorviVanId) {
        this.lorviVanId = lorviVanId;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public LorviVanDetailModel setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public LorviVanDetailModel setDetailImage(String detailImage) {
        this.detailImage = detailImage;
        return this;
    }

    public String getImage() {
        return image;
    }

    public LorviVanDetailModel setImage(String image) {
        this.image = image;
        return this;
    }

    public int getKemu() {
        return kemu;
    }

    public LorviVanDetailModel setKemu(int kemu) {
        this.kemu = kemu;
        return this;
    }

    public float getPassRate() {
        return passRate;
    }

    public LorviVanDetailModel setPassRate(float passRate) {
        this.passRate = passRate;
        return this;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public LorviVanDetailModel setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
        return this;
    }

    public int getSkillCount() {
        return skillCount;
    }

    public LorviVanDetailModel setSkillCount(int skillCount) {
        this.skillCount = skillCount;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public LorviVanDetailModel setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public String getTiku() {
        return tiku;
    }

    public LorviVanDetailModel setTiku(String tiku) {
        this.tiku = tiku;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LorviVanDetailModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public LorviVanDetailModel setVideoCount(int videoCount) {
        this.videoCount = videoCount;
        return this;
    }

    public String getWeMediaId() {
        return weMediaId;
    }

    public LorviVanDetailModel setWeMediaId(String weMediaId) {
        this.weMediaId = weMediaId;
        return this;
    }

    public String getSaturnTagId() {
        return saturnTagId;
    }

    public LorviVanDetailModel setSaturnTagId(String saturnTagId) {
        this.saturnTagId = saturnTagId;
        return this;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public LorviVanDetailModel setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
        return this;
    }

    public String getDetailImageUrl() {
        return detailImageUrl;
    }

    public LorviVanDetailModel setDetailImageUrl(String detailImageUrl) {
        this.detailImageUrl = detailImageUrl;
        return this;
    }

    public ArrayList<LorviVanVideoProgressModel> getProgressEntityList() {
        return progressEntityList;
    }

    public LorviVanDetailModel setProgressEntityList(ArrayList<LorviVanVideoProgressModel> progressEntityList) {
        this.progressEntityList = progressEntityList;
        return this;
    }

    public String getVideoApk() {
        return videoApk;
    }

    public LorviVanDetailModel setVideoApk(String videoApk) {
        this.videoApk = videoApk;
        return this;
    }

    public String getVideoHigh() {
        return videoHigh;
    }

    public LorviVanDetailModel setVideoHigh(String videoHigh) {
        this.videoHigh = videoHigh;
        return this;
    }

    public String getVideoMiddle() {
        return videoMiddle;
    }

    public LorviVanDetailModel setVideoMiddle(String videoMiddle) {
        this.videoMiddle = videoMiddle;
        return this;
    }

    public String getVideoLow() {
        return videoLow;
    }

    public LorviVanDetailModel setVideoLow(String videoLow) {
        this.videoLow = videoLow;
        return this;
    }

    public String getVideoDownedFilePath() {
        return videoDownedFilePath;
    }

    /**
     * Unlike most setters here, this returns void, so it cannot sit inside a setter chain.
     */
    public void setVideoDownedFilePath(String videoDownedFilePath) {
        this.videoDownedFilePath = videoDownedFilePath;
    }

    public String getToutiaoId() {
        return toutiaoId;
    }

    /**
     * Also void-returning, like setVideoDownedFilePath.
     */
    public void setToutiaoId(String toutiaoId) {
        this.toutiaoId = toutiaoId;
    }

    public String getVideoDownload() {
        return videoDownload;
    }

    public LorviVanDetailModel setVideoDownload(String videoDownload) {
        this.videoDownload = videoDownload;
        return this;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public LorviVanDetailModel setVideoSize(long videoSize) {
        this.videoSize = videoSize;
        return this;
    }

    /**
     * Static accessor returning the same shared CREATOR instance that Parcelable unpacking uses.
     */
    public static Creator<LorviVanDetailModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Same fixed kind as LorviVanSecondModel, the two-project row; setElroZoType below ignores its
     * argument.
     */
    public ElroZoItemType getElroZoType() {
        return ElroZoItemType.EXAM_PROJECT_ITEM;
    }

    public void setElroZoType(ElroZoItemType type) {
    }

    /**
     * Leaves every field at its default (0, 0f, false, null), ready to be filled through the
     * chained setters.
     */
    public LorviVanDetailModel() {
    }

    public int getVideoHitCount() {
        return videoHitCount;
    }

    public LorviVanDetailModel setVideoHitCount(int videoHitCount) {
        this.videoHitCount = videoHitCount;
        return this;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so any change on one side must be mirrored
     * on the other, or every later read picks up the wrong value. The fields not read here (image,
     * questionCount, skillCount, summary, tiku, videoCount, videoHitCount, firstItem) keep their
     * defaults after a round trip.
     */
    protected LorviVanDetailModel(Parcel in) {
        lorviVanId = in.readInt();
        description = in.readString();
        detailImage = in.readString();
        kemu = in.readInt();
        passRate = in.readFloat();
        title = in.readString();
        weMediaId = in.readString();
        saturnTagId = in.readString();
        detailImageUrl = in.readString();
        // Unchecked cast, since readSerializable returns Object; a list written as null reads back
        // as null.
        progressEntityList = (ArrayList<LorviVanVideoProgressModel>) in.readSerializable();
        videoApk = in.readString();
        videoHigh = in.readString();
        videoMiddle = in.readString();
        videoLow = in.readString();
        toutiaoId = in.readString();
        videoDownedFilePath = in.readString();
        videoDownload = in.readString();
        videoSize = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 18 of the 26 fields; the order must match the Parcel constructor.
        dest.writeInt(lorviVanId);
        dest.writeString(description);
        dest.writeString(detailImage);
        dest.writeInt(kemu);
        dest.writeFloat(passRate);
        dest.writeString(title);
        dest.writeString(weMediaId);
        dest.writeString(saturnTagId);
        dest.writeString(detailImageUrl);
        // writeSerializable needs every list element to be Serializable, or writing fails at
        // runtime.
        dest.writeSerializable(progressEntityList);
        dest.writeString(videoApk);
        dest.writeString(videoHigh);
        dest.writeString(videoMiddle);
        dest.writeString(videoLow);
        dest.writeString(toutiaoId);
        dest.writeString(videoDownedFilePath);
        dest.writeString(videoDownload);
        dest.writeLong(videoSize);
    }

    /**
     * The Parcelable framework uses this to rebuild instances and arrays, and it requires the
     * field to be named CREATOR.
     */
    public static final Creator<LorviVanDetailModel> CREATOR = new Creator<LorviVanDetailModel>() {
        @Override
        public LorviVanDetailModel createFromParcel(Parcel in) {
            return new LorviVanDetailModel(in);
        }

        @Override
        public LorviVanDetailModel[] newArray(int size) {
            // Entries start as null.
            return new LorviVanDetailModel[size];
        }
    };
}
