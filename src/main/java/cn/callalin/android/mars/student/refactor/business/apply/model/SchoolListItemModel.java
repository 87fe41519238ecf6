/*
 * Holds the data for one list entry: identity, location, prices, counts, rankings, labels, coach
 * and course lists, and marketing activity, each behind a getter and a setter. No method computes
 * or checks anything. Every setter stores its argument as given and every getter returns the
 * stored value, so related fields such as a count and its list never update each other. An int
 * type field starts at TYPE_ITEM and takes whatever setType is given, and a nested
 * EvtetecIndexRankNum carries a sort type and description text. Some setters return this for
 * chaining while the rest return void, so a chain ends at the first void setter.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.DianPingModel;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.business.school.model.MarketCampaign;
import cn.callalin.android.mars.student.refactor.business.school.model.SelectStateModel;
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Because it implements Serializable, every object reachable through its fields must also be
 * Serializable when written with ObjectOutputStream, or writing throws NotSerializableException.
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * members changes it, and forms serialized before that change no longer read back.
 */
public class SchoolListItemModel implements BaseModel, Serializable {

    /**
     * TYPE_ITEM is 0, the same as an int field's default, so an item whose type was never set
     * reads as TYPE_ITEM.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_AD = 2;
    /**
     * Has the value 1 while jumpType starts at 0, so getJumpType() only matches it after
     * setJumpType(1) has been called.
     */
    public static final int JUMP_TYPE_COURSE_DETAIL = 1;


    /**
     * The class declares no constructor, so the implicit no-argument one is the only one. Strings
     * and lists start null, numbers start at 0 and booleans at false until their setters run.
     */
    private String address;
    private int baomingCount;
    private int certificationStatus;
    private String cityCode;
    private String cityName;
    private int cityRank; //本地排名
    private int coachCount;
    private String code;
    private boolean cooperator;
    private String cooperatorComment;
    private String countyName;
    private int courseCount;
    /**
     * Separate from evtetecIndexRankNum.sortType; setting one leaves the other unchanged.
     */
    private int currentSortType;
    private int dianpingCount;
    /**
     * distance and evtetecDistance are separate fields. Setting one leaves the other unchanged,
     * and nothing here derives one from the other.
     */
    private int distance;
    /**
     * A long, unlike the int counts, and 0 until setEvtetecId is called.
     */
    private long evtetecId;
    private long trainFieldId;
    /**
     * Held as a String rather than a boolean; any text, or null, is stored as given.
     */
    private String online;//是否开启线上功能
    private int downPaymentPrice;//定金
    private int imageCount;
    private String logo;
    private int logoHeight;
    private int logoWidth;
    private String name;
    private String pinyin;
    private int price;
    /**
     * A double, while score is a float; the two are independent, and neither is derived from the
     * other or from cityRank.
     */
    private double rankScore;
    private boolean recommended;
    private int rankDiff; //排名差异 可正可负
    private int studentCount;
    private float score;
    private int weeklyStudentCount;
    private int realStudentCount;
    private String evtetecName;//主校名称
    private String fenxiaoName;//分校名称
    private boolean isLast;  //是否是最后一条数据
    private DianPingModel latestDianping;
    private IndexModel index;
    /**
     * Each List field stores the reference passed to its setter without copying, so later changes
     * to that list show through the getter; it is null until set.
     */
    private List<String> serviceFeatures;
    private boolean ownExamField;
    private String examFieldIconURL;
    private String examFieldName;
    private String examFieldCode;
    /**
     * Kept as text, unlike passingRateRankNum, which is an int; passingRateNum is another String,
     * and the three are set independently.
     */
    private String passingRate;//拿证率
    private List<LabelModel> labels;
    private List<LabelModel> level1Labels;//运营标签
    private SelectStateModel selectStateModel;
    private int passingRateRankNum;//拿证率排名
    private String passingRateNum;
    /**
     * The explicit 0 equals the default, so it changes nothing at construction.
     */
    private int recommendListPosition = 0;//推荐列表位置
    /**
     * Starts at TYPE_ITEM (0); setType stores any int, so values outside the three TYPE_ constants
     * are kept as given.
     */
    private int type = TYPE_ITEM;
    /**
     * Null until set, so a caller reaching getSortType() or getDesc() through it needs a null
     * check first.
     */
    private EvtetecIndexRankNum evtetecIndexRankNum;
    private boolean defaultChecked;//驾校默认选中状态
    /**
     * Starts at 0, which matches no named jump constant here; JUMP_TYPE_COURSE_DETAIL (1) is the
     * only one declared.
     */
    private int jumpType = 0;
    /**
     * The field is named isSelected while the accessors are isSelected() and setSelected(), so
     * tools that read fields see the name isSelected and tools that read accessors see selected.
     * isLast and isDefaultType follow the same pattern.
     */
    private boolean isSelected = false;
    private String from;
    private int storePrice;//里程时长费用
    private List<Course> courses;//驾校价格概览展示的
    /**
     * Stored as text with no parsing here, so its format is whatever the setter received.
     */
    private String latestTargetClueTime;
    private List<CoachItemModel> coachList;//教练列表
    private ScoreDetailModel scoreDetail;// 用于展示「服务质量」
    private int cooperationType;// 合作类型
    private SelectModel.Favor favor;//喜好度字段
    /**
     * The explicit 0 equals the default; the value changes only through setEvtetecDistance.
     */
    private int evtetecDistance = 0;
    private boolean enableEvtetecVisit = false;//是否启用参观模式
    private TrainField nearestTrainField;//最近培训场详细信息
    private boolean isDefaultType;
    /**
     * Both coordinates default to 0.0, which is also a valid position, so a 0.0/0.0 pair alone
     * cannot show whether they were ever set.
     */
    private double longitude;
    private double latitude;
    private boolean showDiscipline;//展示驾校纪律卡片
    private List<String> phoneList;//学员咨询电话
    private String evtetecListActivityImage;//领劵会横幅
    // 营销活动相关字段
    private boolean showMarketingActivityIcon;//是否展示营销活动icon入口
    private String marketingActivityIcon;//营销活动icon
    /**
     * Stored apart from marketingActivityList, so it need not equal that list's size; the same
     * holds for marketingActivityBaomingCount.
     */
    private int marketingActivityCount;
    private int marketingActivityBaomingCount;
    private String marketingActivityPrivilege;
    private List<MarketCampaign> marketingActivityList;

    /**
     * Independent of nearestTrainField and its contents; setting the name does not touch that
     * object.
     */
    private String trainFieldName;

    private boolean showBottomActivity = false; // 是否展示底部的活动

    public SelectModel.Favor getFavor() {
        return favor;
    }

    public void setFavor(SelectModel.Favor favor) {
        this.favor = favor;
    }

    public TrainField getNearestTrainField() {
        return nearestTrainField;
    }

    /**
     * Stores the object reference only; trainFieldName and trainFieldId are not filled from it.
     */
    public void setNearestTrainField(TrainField nearestTrainField) {
        this.nearestTrainField = nearestTrainField;
    }

    public boolean isEnableEvtetecVisit() {
        return enableEvtetecVisit;
    }

    public void setEnableEvtetecVisit(boolean enableEvtetecVisit) {
        this.enableEvtetecVisit = enableEvtetecVisit;
    }

    public int getEvtetecDistance() {
        return evtetecDistance;
    }

    public void setEvtetecDistance(int evtetecDistance) {
        this.evtetecDistance = evtetecDistance;
    }

    /**
     * Static nested, so it holds no reference to an enclosing SchoolListItemModel and can be built
     * and serialized on its own.
     */
    public static class EvtetecIndexRankNum implements BaseModel, Serializable {// 驾校排名信息

        private int sortType;//当前排序类型
        private String desc;//当前排序描述
        /**
         * A String, while the outer class's type is an int; the two are unrelated values.
         */
        private String type;

        public int getSortType() {
            return sortType;
        }

        public void setSortType(int sortType) {
            this.sortType = sortType;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes only isSelected. defaultChecked is stored apart, so an item can be default-checked
     * and unselected at once.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    /**
     * Returns the stored list itself, so edits made through it change this item's list.
     */
    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public EvtetecIndexRankNum getEvtetecIndexRankNum() {
        return evtetecIndexRankNum;
    }

    public void setEvtetecIndexRankNum(EvtetecIndexRankNum evtetecIndexRankNum) {
        this.evtetecIndexRankNum = evtetecIndexRankNum;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getLatestTargetClueTime() {
        return latestTargetClueTime;
    }

    public void setLatestTargetClueTime(String latestTargetClueTime) {
        this.latestTargetClueTime = latestTargetClueTime;
    }

    public int getCurrentSortType() {
        return currentSortType;
    }

    public void setCurrentSortType(int currentSortType) {
        this.currentSortType = currentSortType;
    }

    /**
     * Stores any int without checking it against TYPE_ITEM, TYPE_FOOTER or TYPE_AD.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getCooperatorComment() {
        return cooperatorComment;
    }

    public void setCooperatorComment(String cooperatorComment) {
        this.cooperatorComment = cooperatorComment;
    }

    public String getEvtetecListActivityImage() {
        return evtetecListActivityImage;
    }

    public void setEvtetecListActivityImage(String evtetecListActivityImage) {
        this.evtetecListActivityImage = evtetecListActivityImage;
    }

    public int getPassingRateRankNum() {
        return passingRateRankNum;
    }

    public String getPassingRateNum() {
        return passingRateNum;
    }

    public void setPassingRateRankNum(int passingRateRankNum) {
        this.passingRateRankNum = passingRateRankNum;
    }

    public void setPassingRateNum(String passingRateNum) {
        this.passingRateNum = passingRateNum;
    }

    public int getRecommendListPosition() {
        return recommendListPosition;
    }

    public void setRecommendListPosition(int recommendListPosition) {
        this.recommendListPosition = recommendListPosition;
    }

    public SelectStateModel getSelectStateModel() {
        return selectStateModel;
    }

    public void setSelectStateModel(SelectStateModel selectStateModel) {
        this.selectStateModel = selectStateModel;
    }

    public String getPassingRate() {
        return passingRate;
    }

    public void setPassingRate(String passingRate) {
        this.passingRate = passingRate;
    }

    public DianPingModel getLatestDianping() {
        return latestDianping;
    }

    public void setLatestDianping(DianPingModel latestDianping) {
        this.latestDianping = latestDianping;
    }

    public IndexModel getIndex() {
        return index;
    }

    public void setIndex(IndexModel index) {
        this.index = index;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public boolean isOwnExamField() {
        return ownExamField;
    }

    public void setOwnExamField(boolean ownExamField) {
        this.ownExamField = ownExamField;
    }

    public String getExamFieldIconURL() {
        return examFieldIconURL;
    }

    public void setExamFieldIconURL(String examFieldIconURL) {
        this.examFieldIconURL = examFieldIconURL;
    }

    public String getExamFieldName() {
        return examFieldName;
    }

    public void setExamFieldName(String examFieldName) {
        this.examFieldName = examFieldName;
    }

    public String getExamFieldCode() {
        return examFieldCode;
    }

    public void setExamFieldCode(String examFieldCode) {
        this.examFieldCode = examFieldCode;
    }

    public List<String> getServiceFeatures() {
        return serviceFeatures;
    }

    public void setServiceFeatures(List<String> serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    public List<LabelModel> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelModel> labels) {
        this.labels = labels;
    }

    public List<LabelModel> getLevel1Labels() {
        return level1Labels;
    }

    public void setLevel1Labels(List<LabelModel> level1Labels) {
        this.level1Labels = level1Labels;
    }

    public boolean isDefaultType() {
        return isDefaultType;
    }

    public void setDefaultType(boolean isDefaultType) {
        this.isDefaultType = isDefaultType;
    }

    public boolean isLast() {
        return isLast;
    }

    /**
     * Sets only this item's flag. No other item in a list is cleared, so marking a new last item
     * leaves the old one true unless that one is reset too.
     */
    public void setLast(boolean last) {
        isLast = last;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEvtetecName() {
        return evtetecName;
    }

    /**
     * Returns this, so setEvtetecName(a).setFenxiaoName(b) works; the two names remain separate
     * fields and neither fills the other.
     */
    public SchoolListItemModel setEvtetecName(String evtetecName) {
        this.evtetecName = evtetecName;
        return this;
    }

    public String getFenxiaoName() {
        return fenxiaoName;
    }

    public SchoolListItemModel setFenxiaoName(String fenxiaoName) {
        this.fenxiaoName = fenxiaoName;
        return this;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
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

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    /**
     * coachCount is stored apart from coachList, so it need not equal coachList.size().
     * courseCount and courses, and dianpingCount and latestDianping, are likewise unlinked.
     */
    public int getCoachCount() {
        return coachCount;
    }

    public void setCoachCount(int coachCount) {
        this.coachCount = coachCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * A boolean kept apart from the int cooperationType and from cooperatorComment; setting one
     * leaves the others unchanged.
     */
    public boolean isCooperator() {
        return cooperator;
    }

    public void setCooperator(boolean cooperator) {
        this.cooperator = cooperator;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public void setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public void setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
    }

    /**
     * Width and height are plain ints beside the logo string; both stay 0 until set, and nothing
     * here reads them from the image.
     */
    public int getLogoWidth() {
        return logoWidth;
    }

    public void setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
    }

    /**
     * price, storePrice and downPaymentPrice are three separate ints; none is computed from
     * another.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStorePrice() {
        return storePrice;
    }

    public void setStorePrice(int storePrice) {
        this.storePrice = storePrice;
    }

    public double getRankScore() {
        return rankScore;
    }

    public void setRankScore(double rankScore) {
        this.rankScore = rankScore;
    }

    public int getRealStudentCount() {
        return realStudentCount;
    }

    public void setRealStudentCount(int realStudentCount) {
        this.realStudentCount = realStudentCount;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * studentCount, realStudentCount and weeklyStudentCount are independent; setting studentCount
     * to 50 leaves the other two at their prior values.
     */
    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getBaomingCount() {
        return baomingCount;
    }

    public void setBaomingCount(int baomingCount) {
        this.baomingCount = baomingCount;
    }

    public long getEvtetecId() {
        return evtetecId;
    }

    public void setEvtetecId(long evtetecId) {
        this.evtetecId = evtetecId;
    }

    public long getTrainFieldId() {
        return trainFieldId;
    }

    /**
     * Chainable like setEvtetecName. trainFieldId is a long kept apart from evtetecId and from
     * nearestTrainField.
     */
    public SchoolListItemModel setTrainFieldId(long trainFieldId) {
        this.trainFieldId = trainFieldId;
        return this;
    }

    public int getWeeklyStudentCount() {
        return weeklyStudentCount;
    }

    /**
     * Returns this, while setStudentCount and setRealStudentCount return void, so this is the only
     * student count setter that can sit mid-chain.
     */
    public SchoolListItemModel setWeeklyStudentCount(int weeklyStudentCount) {
        this.weeklyStudentCount = weeklyStudentCount;
        return this;
    }

    public int getRankDiff() {
        return rankDiff;
    }

    /**
     * Stored as given, sign included: -3 stays -3. It is not computed from cityRank.
     */
    public SchoolListItemModel setRankDiff(int rankDiff) {
        this.rankDiff = rankDiff;
        return this;
    }

    public boolean isShowMarketingActivityIcon() {
        return showMarketingActivityIcon;
    }

    /**
     * Sets only the flag. marketingActivityIcon is separate, so the flag can be true while the
     * icon is still null.
     */
    public SchoolListItemModel setShowMarketingActivityIcon(boolean showMarketingActivityIcon) {
        this.showMarketingActivityIcon = showMarketingActivityIcon;
        return this;
    }

    public ScoreDetailModel getScoreDetail() {
        return scoreDetail;
    }

    public void setScoreDetail(ScoreDetailModel scoreDetail) {
        this.scoreDetail = scoreDetail;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    public int getDownPaymentPrice() {
        return downPaymentPrice;
    }

    public void setDownPaymentPrice(int downPaymentPrice) {
        this.downPaymentPrice = downPaymentPrice;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public List<CoachItemModel> getCoachList() {
        return coachList;
    }

    public void setCoachList(List<CoachItemModel> coachList) {
        this.coachList = coachList;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    /**
     * Returns this, so together with setTrainFieldId the name and id can be set in one chain;
     * nearestTrainField needs its own void setter.
     */
    public SchoolListItemModel setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
        return this;
    }

    public int getCityRank() {
        return cityRank;
    }

    /**
     * Returns this; the rank is stored as given, and nothing ties it to rankDiff or rankScore.
     */
    public SchoolListItemModel setCityRank(int cityRank) {
        this.cityRank = cityRank;
        return this;
    }

    public String getOnline() {
        return online;
    }

    /**
     * Returns this so it can end a chain; the text is stored unchanged.
     */
    public SchoolListItemModel setOnline(String online) {
        this.online = online;
        return this;
    }

    public List<MarketCampaign> getMarketingActivityList() {
        return marketingActivityList;
    }

    /**
     * Stores the list reference; marketingActivityCount is not updated from its size.
     */
    public void setMarketingActivityList(List<MarketCampaign> marketingActivityList) {
        this.marketingActivityList = marketingActivityList;
    }

    public int getMarketingActivityCount() {
        return marketingActivityCount;
    }

    public void setMarketingActivityCount(int marketingActivityCount) {
        this.marketingActivityCount = marketingActivityCount;
    }

    public int getMarketingActivityBaomingCount() {
        return marketingActivityBaomingCount;
    }

    public void setMarketingActivityBaomingCount(int marketingActivityBaomingCount) {
        this.marketingActivityBaomingCount = marketingActivityBaomingCount;
    }

    public String getMarketingActivityPrivilege() {
        return marketingActivityPrivilege;
    }

    public void setMarketingActivityPrivilege(String marketingActivityPrivilege) {
        this.marketingActivityPrivilege = marketingActivityPrivilege;
    }

    public String getMarketingActivityIcon() {
        return marketingActivityIcon;
    }

    public void setMarketingActivityIcon(String marketingActivityIcon) {
        this.marketingActivityIcon = marketingActivityIcon;
    }

    public boolean isShowDiscipline() {
        return showDiscipline;
    }

    public void setShowDiscipline(boolean showDiscipline) {
        this.showDiscipline = showDiscipline;
    }

    public boolean isShowBottomActivity() {
        return showBottomActivity;
    }

    /**
     * Sets a flag that starts false; nothing else in this class reads or changes it.
     */
    public void setShowBottomActivity(boolean showBottomActivity) {
        this.showBottomActivity = showBottomActivity;
    }
}
