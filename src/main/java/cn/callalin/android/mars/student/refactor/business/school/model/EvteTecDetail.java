/*
 * Holds the detail data for one school record as mutable fields, each reached through a plain
 * getter and setter. No setter validates, converts or derives anything. Getters return exactly
 * what was last stored: null for unset object and list fields, and 0 or false for unset
 * primitives, so callers must check before use. List getters return the stored list itself, so
 * changing a returned list changes this object. Serializable lets an instance go through Java
 * serialization, which succeeds only if every non-null object it references is serializable too.
 * Setters can be called in any order, since none reads or changes another field.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.mars.student.refactor.business.apply.model.IndexModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel.EvtetecIndexRankNum;
import cn.callalin.android.mars.student.refactor.business.comment.model.Image;
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.ScoreDetail;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 驾校详情。
 */
public class EvteTecDetail implements BaseModel, Serializable {
    /**
     * level1Labels and labels, declared further down, are two separate lists of the same element
     * type, and setting one leaves the other untouched.
     */
    private List<LabelModel> level1Labels;
    /**
     * Integer code that this class stores as given and never interprets. When it is never set it
     * reads as 0, which cannot be told apart from an explicit 0.
     */
    private int showType;
    /**
     * Set independently of cooperator and cooperationType, and nothing here keeps the three
     * consistent with one another.
     */
    private int customSchoolStatus;
    private List<NoticeModel> noticeList;
    private boolean hasAdmin; // 是否有人认领
    private MarketActivityGuide marketActivityGuide;
    private String evtetecDetailActivityImage;
    private String evtetecDetailActivityTitleImage;
    /**
     * passingRate and passingRateNum are Strings kept verbatim with no parsing, so any numeric use
     * needs its own conversion. passingRateRankNum is a separate int.
     */
    private String passingRate;
    /**
     * Stored independently of passingRate and passingRateNum, and the list is never summarized
     * into those strings.
     */
    private List<ThroughputRateModel> passingRateList; // 通过率列表
    private String passingRateNum;
    /**
     * Reads as 0 when never set, which is the same as an explicit 0.
     */
    private int passingRateRankNum;
    private boolean hasMoreFootPrint; // 是否有更多足迹数据
    /**
     * Integer code stored unchanged; 0 when never set.
     */
    private int targetInquiryType;
    private CompanyInfoModel companyInfo; // 认领的公司数据
    private List<SchoolListItemModel> recommendList; // 推荐的驾校
    private List<SchoolListItemModel> footPrintList; // 足迹
    private List<GeneralInfoModel> generalInfoList; // 普通楼层
    /**
     * Because the field name starts with "is", the accessor pair is isPayAfterLearning() and
     * setPayAfterLearning(...), not isIsPayAfterLearning().
     */
    private boolean isPayAfterLearning;
    private String payURL;
    private String scoreDesc;
    private String citySimpleName;
    /**
     * Boxed Boolean, unlike the other flags, so it has three states: null when never set, true and
     * false. Unboxing a null result throws NullPointerException, for example if
     * (detail.getXuechejie()) on an object where setXuechejie was never called.
     */
    private Boolean xuechejie; // 学车节活动中是否可以显示
    private String xuechejieIconUrl;
    private IndexModel index;
    /**
     * Holds Image elements and is separate from the EvteTecImage list kept in images.
     */
    private List<Image> shuttleBusList;
    private boolean showPhone;
    /**
     * Stored apart from examFieldCount, which is not computed from this list. setExamFields does
     * not update the count, so the count can differ from examFields.size().
     */
    private List<ExamFieldModel> examFields;
    private int examFieldCount;
    /**
     * Paired with rankCoachCount in the same loose way: neither setter updates the other.
     */
    private List<CoachRankingModel> rankCoachList; // 教练排行榜

    // 学车无忧
    private List<LabelModel> labels;

    /**
     * Returns a field declared after this setter pair. Java allows fields anywhere in a class
     * body, so where a field sits has no effect on behavior.
     */
    public CommercialAdvisorInfo getCommercialAdvisorInfo() {
        return commercialAdvisorInfo;
    }

    public void setCommercialAdvisorInfo(CommercialAdvisorInfo commercialAdvisorInfo) {
        this.commercialAdvisorInfo = commercialAdvisorInfo;
    }

    private CommercialAdvisorInfo commercialAdvisorInfo; // 商业顾问信息

    public boolean isHasAdmin() {
        return hasAdmin;
    }

    public void setHasAdmin(boolean hasAdmin) {
        this.hasAdmin = hasAdmin;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public CompanyInfoModel getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfoModel companyInfo) {
        this.companyInfo = companyInfo;
    }

    public List<NoticeModel> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeModel> noticeList) {
        this.noticeList = noticeList;
    }

    /**
     * Primitive flag, false until set, and independent of customSchoolStatus and cooperationType.
     */
    public boolean isCooperator() {
        return cooperator;
    }

    public void setCooperator(boolean cooperator) {
        this.cooperator = cooperator;
    }

    private boolean cooperator; // 是否合作

    public int getTargetInquiryType() {
        return targetInquiryType;
    }

    public void setTargetInquiryType(int targetInquiryType) {
        this.targetInquiryType = targetInquiryType;
    }

    public boolean isHasMoreFootPrint() {
        return hasMoreFootPrint;
    }

    public void setHasMoreFootPrint(boolean hasMoreFootPrint) {
        this.hasMoreFootPrint = hasMoreFootPrint;
    }

    public List<SchoolListItemModel> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<SchoolListItemModel> recommendList) {
        this.recommendList = recommendList;
    }

    public List<SchoolListItemModel> getFootPrintList() {
        return footPrintList;
    }

    public void setFootPrintList(List<SchoolListItemModel> footPrintList) {
        this.footPrintList = footPrintList;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<GeneralInfoModel> getGeneralInfoList() {
        return generalInfoList;
    }

    public void setGeneralInfoList(List<GeneralInfoModel> generalInfoList) {
        this.generalInfoList = generalInfoList;
    }

    private boolean enableEvtetecVisit; // 驾校实地探访

    public boolean isEnableEvtetecVisit() {
        return enableEvtetecVisit;
    }

    public void setEnableEvtetecVisit(boolean enableEvtetecVisit) {
        this.enableEvtetecVisit = enableEvtetecVisit;
    }

    private EvtetecIndexRankNum evtetecIndexRankNum;

    public EvtetecIndexRankNum getEvtetecIndexRankNum() {
        return evtetecIndexRankNum;
    }

    public void setEvtetecIndexRankNum(EvtetecIndexRankNum evtetecIndexRankNum) {
        this.evtetecIndexRankNum = evtetecIndexRankNum;
    }

    private BrandStoryDetail brandStoryDetail;

    public BrandStoryDetail getBrandStoryDetail() {
        return brandStoryDetail;
    }

    public void setBrandStoryDetail(BrandStoryDetail brandStoryDetail) {
        this.brandStoryDetail = brandStoryDetail;
    }

    private BaomingProcedureDetailModel baomingProcedureDetail;

    public BaomingProcedureDetailModel getBaomingProcedureDetail() {
        return baomingProcedureDetail;
    }

    public void setBaomingProcedureDetail(BaomingProcedureDetailModel baomingProcedureDetail) {
        this.baomingProcedureDetail = baomingProcedureDetail;
    }

    public String getEvtetecDetailActivityImage() {
        return evtetecDetailActivityImage;
    }

    public void setEvtetecDetailActivityImage(String evtetecDetailActivityImage) {
        this.evtetecDetailActivityImage = evtetecDetailActivityImage;
    }

    public String getEvtetecDetailActivityTitleImage() {
        return evtetecDetailActivityTitleImage;
    }

    public void setEvtetecDetailActivityTitleImage(String evtetecDetailActivityTitleImage) {
        this.evtetecDetailActivityTitleImage = evtetecDetailActivityTitleImage;
    }

    public String getPassingRateNum() {
        return passingRateNum;
    }

    public void setPassingRateNum(String passingRateNum) {
        this.passingRateNum = passingRateNum;
    }

    public int getPassingRateRankNum() {
        return passingRateRankNum;
    }

    public void setPassingRateRankNum(int passingRateRankNum) {
        this.passingRateRankNum = passingRateRankNum;
    }

    public String getCitySimpleName() {
        return citySimpleName;
    }

    public void setCitySimpleName(String citySimpleName) {
        this.citySimpleName = citySimpleName;
    }

    /**
     * Returns null when setXuechejie was never called or was called with null, so test it against
     * Boolean.TRUE rather than unboxing it.
     */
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

    public boolean isShowPhone() {
        return showPhone;
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    public IndexModel getIndex() {
        return index;
    }

    public void setIndex(IndexModel index) {
        this.index = index;
    }

    public String getPassingRate() {
        return passingRate;
    }

    public void setPassingRate(String passingRate) {
        this.passingRate = passingRate;
    }

    public List<ThroughputRateModel> getPassingRateList() {
        return passingRateList;
    }

    public void setPassingRateList(List<ThroughputRateModel> passingRateList) {
        this.passingRateList = passingRateList;
    }

    /**
     * Returns the same list object last passed to setStudentList, or null; the field itself is
     * declared further down.
     */
    public List<StudentListModel> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentListModel> studentList) {
        this.studentList = studentList;
    }

    /**
     * 合作状态。
     */
    public int getCustomSchoolStatus() {
        // Returned as stored, 0 when never set; no mapping to named states happens here.
        return customSchoolStatus;
    }

    public void setCustomSchoolStatus(int customSchoolStatus) {
        this.customSchoolStatus = customSchoolStatus;
    }

    public List<LabelModel> getLevel1Labels() {
        return level1Labels;
    }

    public void setLevel1Labels(List<LabelModel> level1Labels) {
        this.level1Labels = level1Labels;
    }

    public List<Image> getShuttleBusList() {
        return shuttleBusList;
    }

    public void setShuttleBusList(List<Image> shuttleBusList) {
        this.shuttleBusList = shuttleBusList;
    }

    private List<StudentListModel> studentList;// 驾校交车列表


    /**
     * Separate from rankCoachList.size() and set only through setRankCoachCount.
     */
    private int rankCoachCount;

    private List<TagStat> dianpingTagList;

    /**
     * A primitive defaults to false, so an object that never calls setDianpingAble(true) reads as
     * not allowing reviews under the rule stated beside it.
     */
    private boolean dianpingAble; // 返回false之后将不允许点评

    public boolean isDianpingAble() {
        return dianpingAble;
    }

    public void setDianpingAble(boolean dianpingAble) {
        this.dianpingAble = dianpingAble;
    }


    public boolean isPayAfterLearning() {
        return isPayAfterLearning;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field. Without it the parameter would only be assigned to itself.
     */
    public void setPayAfterLearning(boolean isPayAfterLearning) {
        this.isPayAfterLearning = isPayAfterLearning;
    }

    public String getPayURL() {
        return payURL;
    }

    public void setPayURL(String payURL) {
        this.payURL = payURL;
    }

    public List<CoachRankingModel> getRankCoachList() {
        return rankCoachList;
    }

    public void setRankCoachList(List<CoachRankingModel> rankCoachList) {
        this.rankCoachList = rankCoachList;
    }

    public List<TagStat> getDianpingTagList() {
        return dianpingTagList;
    }

    private String areaName;

    /**
     * The setters above this point return void. From here on most setters return this so calls can
     * be chained. setEvtetecDistance, setRankCoachCount, setPhotos, setAreaName, setLabels,
     * setShowDiscipline, setExamFields, setExamFieldCount and setAvatarURL still return void, so a
     * chain cannot continue through them.
     */
    public EvteTecDetail setDianpingTagList(List<TagStat> dianpingTagList) {
        this.dianpingTagList = dianpingTagList;
        return this;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Chainable: new EvteTecDetail().setAddress(a).setCityCode(c).setCityName(n) sets three fields
     * and yields the same instance.
     */
    public EvteTecDetail setAddress(String address) {
        this.address = address;
        return this;
    }

    public int getBaomingCount() {
        return baomingCount;
    }

    public EvteTecDetail setBaomingCount(int baomingCount) {
        this.baomingCount = baomingCount;
        return this;
    }

    /**
     * Integer status stored as given; 0 when never set.
     */
    public int getCertificationStatus() {
        return certificationStatus;
    }

    public EvteTecDetail setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public EvteTecDetail setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getCityName() {
        return cityName;
    }

    public EvteTecDetail setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public int getCoachCount() {
        return coachCount;
    }

    /**
     * coachCount is not derived from recommendCoachList or myCoachList, and setting those lists
     * leaves it unchanged.
     */
    public EvteTecDetail setCoachCount(int coachCount) {
        this.coachCount = coachCount;
        return this;
    }

    public String getCode() {
        return code;
    }

    public EvteTecDetail setCode(String code) {
        this.code = code;
        return this;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public EvteTecDetail setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
        return this;
    }

    public int getCourseCount() {
        return courseCount;
    }

    /**
     * courseCount and the courses list are set separately, so the count can differ from
     * courses.size().
     */
    public EvteTecDetail setCourseCount(int courseCount) {
        this.courseCount = courseCount;
        return this;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public EvteTecDetail setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
        return this;
    }

    public int getImageCount() {
        return imageCount;
    }

    /**
     * imageCount is independent of the images list; neither setter adjusts the other.
     */
    public EvteTecDetail setImageCount(int imageCount) {
        this.imageCount = imageCount;
        return this;
    }

    /**
     * Double coordinate with no range check. When latitude and longitude are never set they read
     * as 0.0 and 0.0, a real position rather than a missing one.
     */
    public double getLatitude() {
        return latitude;
    }

    public EvteTecDetail setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public EvteTecDetail setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    /**
     * logoWidth and logoHeight are stored as given, and nothing checks them against the image
     * named by logo.
     */
    public int getLogoHeight() {
        return logoHeight;
    }

    public EvteTecDetail setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
        return this;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public EvteTecDetail setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public EvteTecDetail setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getName() {
        return name;
    }

    public EvteTecDetail setName(String name) {
        this.name = name;
        return this;
    }

    public String getPinyin() {
        return pinyin;
    }

    public EvteTecDetail setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Stored as a plain int with no unit conversion or bounds check; negative values are kept as
     * passed.
     */
    public EvteTecDetail setPrice(int price) {
        this.price = price;
        return this;
    }

    /**
     * rankScore is a double while score is a float. They are separate fields and neither is
     * computed from the other.
     */
    public double getRankScore() {
        return rankScore;
    }

    public EvteTecDetail setRankScore(double rankScore) {
        this.rankScore = rankScore;
        return this;
    }

    public int getRealStudentCount() {
        return realStudentCount;
    }

    public EvteTecDetail setRealStudentCount(int realStudentCount) {
        this.realStudentCount = realStudentCount;
        return this;
    }

    /**
     * Float precision applies: setScore(4.7f) followed by widening the result to double gives
     * 4.699999809265137, so compare with a tolerance or round before display.
     */
    public float getScore() {
        return score;
    }

    public EvteTecDetail setScore(float score) {
        this.score = score;
        return this;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public EvteTecDetail setStudentCount(int studentCount) {
        this.studentCount = studentCount;
        return this;
    }

    public long getEvtetecId() {
        return evtetecId;
    }

    public EvteTecDetail setEvtetecId(long evtetecId) {
        this.evtetecId = evtetecId;
        return this;
    }

    public ScoreDetail getScoreDetail() {
        return scoreDetail;
    }

    public EvteTecDetail setScoreDetail(ScoreDetail scoreDetail) {
        this.scoreDetail = scoreDetail;
        return this;
    }

    /**
     * distance and evtetecDistance are two independent ints, each 0 when unset. Only setDistance
     * can sit in a setter chain.
     */
    public int getDistance() {
        return distance;
    }

    public EvteTecDetail setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public int getEvtetecDistance() {
        return evtetecDistance;
    }

    public void setEvtetecDistance(int evtetecDistance) {
        this.evtetecDistance = evtetecDistance;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public EvteTecDetail setRecommended(boolean recommended) {
        this.recommended = recommended;
        return this;
    }

    public List<EvteTecImage> getImages() {
        return images;
    }

    public EvteTecDetail setImages(List<EvteTecImage> images) {
        this.images = images;
        return this;
    }

    /**
     * trainFieldCount is not computed from trainFields, so a caller that sets the list must also
     * set the count if both are read.
     */
    public int getTrainFieldCount() {
        return trainFieldCount;
    }

    public EvteTecDetail setTrainFieldCount(int trainFieldCount) {
        this.trainFieldCount = trainFieldCount;
        return this;
    }

    public List<TrainField> getTrainFields() {
        return trainFields;
    }

    public EvteTecDetail setTrainFields(List<TrainField> trainFields) {
        this.trainFields = trainFields;
        return this;
    }

    public String getIntroduction() {
        return introduction;
    }

    public EvteTecDetail setIntroduction(String introduction) {
        this.introduction = introduction;
        return this;
    }

    public int getWeeklyStudentCount() {
        return weeklyStudentCount;
    }

    public EvteTecDetail setWeeklyStudentCount(int weeklyStudentCount) {
        this.weeklyStudentCount = weeklyStudentCount;
        return this;
    }

    public int getTotalStudentCount() {
        return totalStudentCount;
    }

    public EvteTecDetail setTotalStudentCount(int totalStudentCount) {
        this.totalStudentCount = totalStudentCount;
        return this;
    }

    /**
     * cityRank and rankDiff are separate ints, so setting the rank does not compute or reset the
     * difference.
     */
    public int getCityRank() {
        return cityRank;
    }

    public EvteTecDetail setCityRank(int cityRank) {
        this.cityRank = cityRank;
        return this;
    }

    public int getRankDiff() {
        return rankDiff;
    }

    public EvteTecDetail setRankDiff(int rankDiff) {
        this.rankDiff = rankDiff;
        return this;
    }

    /**
     * The online String and the showOnline flag are stored independently; setting one does not
     * change the other.
     */
    public String getOnline() {
        return online;
    }

    public EvteTecDetail setOnline(String online) {
        this.online = online;
        return this;
    }

    public boolean isShowOnline() {
        return showOnline;
    }

    public EvteTecDetail setShowOnline(boolean showOnline) {
        this.showOnline = showOnline;
        return this;
    }

    public List<RecommendCoach> getRecommendCoachList() {
        return recommendCoachList;
    }

    public EvteTecDetail setRecommendCoachList(List<RecommendCoach> recommendCoachList) {
        this.recommendCoachList = recommendCoachList;
        return this;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public EvteTecDetail setCourses(List<Course> courses) {
        this.courses = courses;
        return this;
    }

    public Adviser getAdviser() {
        return adviser;
    }

    public EvteTecDetail setAdviser(Adviser adviser) {
        this.adviser = adviser;
        return this;
    }

    public int getZalroNexStudentCount() {
        return zalroNexStudentCount;
    }

    public EvteTecDetail setZalroNexStudentCount(int zalroNexStudentCount) {
        this.zalroNexStudentCount = zalroNexStudentCount;
        return this;
    }

    public List<ZalroNexEntity> getMyCoachList() {
        return myCoachList;
    }

    public EvteTecDetail setMyCoachList(List<ZalroNexEntity> myCoachList) {
        this.myCoachList = myCoachList;
        return this;
    }

    /**
     * phoneList and the showPhone flag are separate. A list can be present while showPhone is
     * false, and the reverse.
     */
    public List<String> getPhoneList() {
        return phoneList;
    }

    public EvteTecDetail setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
        return this;
    }

    public boolean isMyEvteTec() {
        return isMyEvteTec;
    }

    /**
     * The parameter is myEvteTec while the field is isMyEvteTec, which is why the assignment works
     * without this. Renaming the parameter to the field name without adding this. would turn it
     * into a self-assignment.
     */
    public EvteTecDetail setMyEvteTec(boolean myEvteTec) {
        isMyEvteTec = myEvteTec;
        return this;
    }

    public boolean isHasOrderClass() {
        return hasOrderClass;
    }

    public EvteTecDetail setHasOrderClass(boolean hasOrderClass) {
        this.hasOrderClass = hasOrderClass;
        return this;
    }

    public List<MarketCampaign> getMarketingActivityList() {
        return marketingActivityList;
    }

    public EvteTecDetail setMarketingActivityList(List<MarketCampaign> marketingActivityList) {
        this.marketingActivityList = marketingActivityList;
        return this;
    }

    /**
     * Held as its own reference; nothing checks that it is one of the elements of trainFields.
     */
    public TrainField getNearestTrainField() {
        return nearestTrainField;
    }

    public EvteTecDetail setNearestTrainField(TrainField nearestTrainField) {
        this.nearestTrainField = nearestTrainField;
        return this;
    }

    public ChewangStudentInfo getChewangStudentInfo() {
        return chewangStudentInfo;
    }

    public EvteTecDetail setChewangStudentInfo(ChewangStudentInfo chewangStudentInfo) {
        this.chewangStudentInfo = chewangStudentInfo;
        return this;
    }

    public MarketActivityGuide getMarketActivityGuide() {
        return marketActivityGuide;
    }

    public EvteTecDetail setMarketActivityGuide(MarketActivityGuide marketActivityGuide) {
        this.marketActivityGuide = marketActivityGuide;
        return this;
    }

    public int getRankCoachCount() {
        return rankCoachCount;
    }

    /**
     * Returns void, so it ends any setter chain it is placed in.
     */
    public void setRankCoachCount(int rankCoachCount) {
        this.rankCoachCount = rankCoachCount;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<LabelModel> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelModel> labels) {
        this.labels = labels;
    }

    private boolean showDiscipline;

    public boolean isShowDiscipline() {
        return showDiscipline;
    }

    public void setShowDiscipline(boolean showDiscipline) {
        this.showDiscipline = showDiscipline;
    }

    public List<ExamFieldModel> getExamFields() {
        return examFields;
    }

    public void setExamFields(List<ExamFieldModel> examFields) {
        this.examFields = examFields;
    }

    public int getExamFieldCount() {
        return examFieldCount;
    }

    public void setExamFieldCount(int examFieldCount) {
        this.examFieldCount = examFieldCount;
    }

    /**
     * Despite the singular name, returns a list of strings, or null when never set.
     */
    public List<String> getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(List<String> avatarURL) {
        this.avatarURL = avatarURL;
    }

    /**
     * All fields from here on are declared after their accessors, which Java allows; order here
     * affects only default Java serialization layout, not accessor behavior.
     */
    private List<String> avatarURL;
    private List<String> photos;
    private String address;
    private int baomingCount;
    private int certificationStatus;
    private String cityCode;
    private String cityName;
    private int coachCount;
    private String code;
    private int cooperationType;
    private int courseCount;
    private int dianpingCount;
    private int imageCount;
    private double latitude;
    private String logo;
    private int logoHeight;
    private int logoWidth;
    private double longitude;
    private String name;
    private String pinyin;
    private int price;
    private double rankScore;
    private int realStudentCount;
    private float score;
    private int studentCount;
    /**
     * A long, so identifiers beyond the int range are kept without truncation; 0 when never set.
     */
    private long evtetecId;
    private ScoreDetail scoreDetail;
    private int distance;
    private int evtetecDistance;
    private boolean recommended;
    private List<EvteTecImage> images;
    private int trainFieldCount;
    private List<TrainField> trainFields;
    private String introduction;
    private int weeklyStudentCount;
    private int totalStudentCount;
    private int cityRank;
    private int rankDiff;
    private String online;
    private boolean showOnline;
    private List<RecommendCoach> recommendCoachList;
    private List<Course> courses;
    private Adviser adviser;
    private int zalroNexStudentCount;
    private List<ZalroNexEntity> myCoachList;
    private List<String> phoneList;

    /**
     * The explicit false matches Java's default for boolean, so the initializer changes nothing at
     * construction time.
     */
    private boolean isMyEvteTec = false; // 是否是我的驾校
    private boolean hasOrderClass;

    private List<MarketCampaign> marketingActivityList;

    private TrainField nearestTrainField;

    private ChewangStudentInfo chewangStudentInfo;

}
