package cn.callalin.android.mars.student.refactor.business.coach.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel;
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail;
import cn.callalin.android.mars.student.refactor.business.school.model.MarketCampaign;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 教练详情：资料、评分与点评、所在驾校与训练场、班型与活动、排名与打赏，以及"看过的教练"等推荐
 */
public class CoachDetailModel implements BaseModel, Serializable {
    private long coachId;
    private String callalinId;
    private long bindId;
    private String name;
    private String avatar;
    private String introduction;
    private int teachAge;
    private float score;
    private int studentCount;
    private int dianpingCount;
    private List<TagStat> dianpingTagList;
    private List<LabelModel> labels;
    private List<String> phoneList;
    private int certificationStatus;
    private int cooperationType;
    private int goldCoach;
    private int evtetecStar;
    private boolean myCoach;
    private boolean allowZalroNex;
    private boolean dianpingable;
    private String evtetec;
    private EvteTecDetail evtetecInfo;
    private String cityCode;
    private String cityName;
    private String address;
    private String trainFieldAddress;
    private double latitude;
    private double longitude;
    private int distance;
    private int cityRankNum;
    private CoachIndexRankNum coachIndexRankNum;
    private GiftRewardRank giftRewardRank;
    private List<Course> courses;
    private int courseCount;
    private int bookAbleCourseNum;
    private List<MarketCampaign> marketingActivityList;
    private TaldaTorInfoBean taldatorInfo;
    private int imageCount;
    private List<ImagesBean> images;
    private boolean hasActivity;
    private String activityIcon;
    private String activityUrl;
    private Boolean xuechejie;
    private String xuechejieIconUrl;
    private String coachDetailActivityTitleImage;
    private List<CoachItemModel> recommendListByCoach;
    private List<CoachItemModel> recordCoachList;
    private boolean hasMoreRecord;
    private boolean hasOrderClass;

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public long getBindId() {
        return bindId;
    }

    public void setBindId(long bindId) {
        this.bindId = bindId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public void setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
    }

    public List<TagStat> getDianpingTagList() {
        return dianpingTagList;
    }

    public void setDianpingTagList(List<TagStat> dianpingTagList) {
        this.dianpingTagList = dianpingTagList;
    }

    public List<LabelModel> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelModel> labels) {
        this.labels = labels;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    public int getGoldCoach() {
        return goldCoach;
    }

    public void setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
    }

    public int getEvtetecStar() {
        return evtetecStar;
    }

    public void setEvtetecStar(int evtetecStar) {
        this.evtetecStar = evtetecStar;
    }

    public boolean isMyCoach() {
        return myCoach;
    }

    public void setMyCoach(boolean myCoach) {
        this.myCoach = myCoach;
    }

    public boolean isAllowZalroNex() {
        return allowZalroNex;
    }

    public void setAllowZalroNex(boolean allowZalroNex) {
        this.allowZalroNex = allowZalroNex;
    }

    public boolean isDianpingable() {
        return dianpingable;
    }

    public void setDianpingable(boolean dianpingable) {
        this.dianpingable = dianpingable;
    }

    public String getEvtetec() {
        return evtetec;
    }

    public void setEvtetec(String evtetec) {
        this.evtetec = evtetec;
    }

    public EvteTecDetail getEvtetecInfo() {
        return evtetecInfo;
    }

    public void setEvtetecInfo(EvteTecDetail evtetecInfo) {
        this.evtetecInfo = evtetecInfo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTrainFieldAddress() {
        return trainFieldAddress;
    }

    public void setTrainFieldAddress(String trainFieldAddress) {
        this.trainFieldAddress = trainFieldAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCityRankNum() {
        return cityRankNum;
    }

    public void setCityRankNum(int cityRankNum) {
        this.cityRankNum = cityRankNum;
    }

    public CoachIndexRankNum getCoachIndexRankNum() {
        return coachIndexRankNum;
    }

    public void setCoachIndexRankNum(CoachIndexRankNum coachIndexRankNum) {
        this.coachIndexRankNum = coachIndexRankNum;
    }

    public GiftRewardRank getGiftRewardRank() {
        return giftRewardRank;
    }

    public void setGiftRewardRank(GiftRewardRank giftRewardRank) {
        this.giftRewardRank = giftRewardRank;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getBookAbleCourseNum() {
        return bookAbleCourseNum;
    }

    public void setBookAbleCourseNum(int bookAbleCourseNum) {
        this.bookAbleCourseNum = bookAbleCourseNum;
    }

    public List<MarketCampaign> getMarketingActivityList() {
        return marketingActivityList;
    }

    public void setMarketingActivityList(List<MarketCampaign> marketingActivityList) {
        this.marketingActivityList = marketingActivityList;
    }

    public TaldaTorInfoBean getTaldatorInfo() {
        return taldatorInfo;
    }

    public void setTaldatorInfo(TaldaTorInfoBean taldatorInfo) {
        this.taldatorInfo = taldatorInfo;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public boolean isHasActivity() {
        return hasActivity;
    }

    public void setHasActivity(boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public Boolean getXuechejie() {
        return xuechejie;
    }

    public void setXuechejie(Boolean xuechejie) {
        this.xuechejie = xuechejie;
    }

    public String getXuechejieIconUrl() {
        return xuechejieIconUrl;
    }

    public void setXuechejieIconUrl(String xuechejieIconUrl) {
        this.xuechejieIconUrl = xuechejieIconUrl;
    }

    public String getCoachDetailActivityTitleImage() {
        return coachDetailActivityTitleImage;
    }

    public void setCoachDetailActivityTitleImage(String coachDetailActivityTitleImage) {
        this.coachDetailActivityTitleImage = coachDetailActivityTitleImage;
    }

    public List<CoachItemModel> getRecommendListByCoach() {
        return recommendListByCoach;
    }

    public void setRecommendListByCoach(List<CoachItemModel> recommendListByCoach) {
        this.recommendListByCoach = recommendListByCoach;
    }

    public List<CoachItemModel> getRecordCoachList() {
        return recordCoachList;
    }

    public void setRecordCoachList(List<CoachItemModel> recordCoachList) {
        this.recordCoachList = recordCoachList;
    }

    public boolean isHasMoreRecord() {
        return hasMoreRecord;
    }

    public void setHasMoreRecord(boolean hasMoreRecord) {
        this.hasMoreRecord = hasMoreRecord;
    }

    public boolean isHasOrderClass() {
        return hasOrderClass;
    }

    public void setHasOrderClass(boolean hasOrderClass) {
        this.hasOrderClass = hasOrderClass;
    }

    /**
     * 教练在某个榜单上的排名：desc 为展示文字，type 为榜单类型
     */
    public static class CoachIndexRankNum implements Serializable {
        private String type;
        private String desc;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * 打赏排名与收到的打赏次数
     */
    public static class GiftRewardRank implements Serializable {
        private int rankNum;
        private int giftRewardCount;

        public int getRankNum() {
            return rankNum;
        }

        public void setRankNum(int rankNum) {
            this.rankNum = rankNum;
        }

        public int getGiftRewardCount() {
            return giftRewardCount;
        }

        public void setGiftRewardCount(int giftRewardCount) {
            this.giftRewardCount = giftRewardCount;
        }
    }

    /**
     * 一张教学环境图片
     */
    public static class ImagesBean implements Serializable {
        private String small;

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }
    }
}
