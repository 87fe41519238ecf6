/*
 * Carries one coach entry for a list: profile fields, prices, distance, rating, marketing-activity
 * data, several nested models and display flags. Each getter returns the stored value or reference
 * and each setter stores its argument unchanged; no method derives one field from another or
 * checks a range. Setters are mixed, some returning this for chaining and the rest void, so a
 * chain can only use the fluent ones. Lists and nested objects are held by reference, so changing
 * a list obtained from a getter changes the one this model holds.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.mars.student.refactor.business.coach.model.GiftRewardRankModel;
import cn.callalin.android.mars.student.refactor.business.coach.model.TaldaTorInfoBean;
import cn.callalin.android.mars.student.refactor.business.school.model.MarketCampaign;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class CoachItemModel implements BaseModel {

    private String desc;
    private int weeklyStudentCount;
    /**
     * rankDiff is a plain int with no sign or range check, so any value passed to setRankDiff is
     * kept.
     */
    private int rankDiff;

    /**
     * goods and serviceFeatures stay null until their setters run; readers must check before use.
     */
    private GoodsModel goods;
    private List<String> serviceFeatures;

    private String avatar;//头像
    private String name;//姓名
    private int age;
    private int certificationStatus;//认证状态
    /**
     * downPaymentPrice, price and storePrice are three independent ints; none is computed from
     * another, and each is zero when never set.
     */
    private int downPaymentPrice;// 底价
    private int cooperationType;// 驾校合作等级
    private String evtetecName;//驾校名
    private String code;
    private String cityCode;
    private int gender;//性别
    /**
     * dianpingCount and studentCount are stored as given; a negative value would be kept, since no
     * setter checks it.
     */
    private int dianpingCount;
    private int price;
    private int storePrice;
    /**
     * distance is an int with no unit stated in this class; it reads as zero when unset.
     */
    private int distance;
    /**
     * phoneList may be null or empty; the getter hands back the stored list itself.
     */
    private List<String> phoneList;

    private String trainFieldName;//训练场名
    /**
     * type and teachAge are ints stored as given, with no constants or validation in this class.
     */
    private int type;
    private int teachAge;//教龄
    private long coachId;
    private float score;//评分
    private int studentCount;//学生数
    private int goldCoach;//金牌教练标识
    private String cityName;
    private String address;
    /**
     * Nested bean held by reference; null until setTaldatorInfo is called.
     */
    private TaldaTorInfoBean taldatorInfo; //陪练教练信息
    /**
     * fromSearch defaults to false and is only changed by setFromSearch.
     */
    private boolean fromSearch;

    /**
     * marketingActivityCount and marketingActivityBaomingCount are set separately from
     * marketingActivityList, so the count is not kept equal to the list size.
     */
    private List<MarketCampaign> marketingActivityList;
    private int marketingActivityCount;
    private int marketingActivityBaomingCount;
    private String marketingActivityPrivilege;
    private String marketingActivityIcon;
    /**
     * This flag and marketingActivityIcon are independent: the flag can be true while the icon
     * string is null.
     */
    private boolean showMarketingActivityIcon;

    private boolean showBottomActivity = false;// 是否显示底部活动，默认不显示

    /**
     * The setters for isLast and isDefaultType are named setLast and setDefaultType, without the
     * is prefix.
     */
    private boolean isLast;
    private boolean isDefaultType;
    /**
     * taskScore is a float like score, but the two are stored separately and neither changes the
     * other.
     */
    private float taskScore;

    /**
     * cityRankNum, keyWord and bookCourseSuccess are stored with void setters and play no part in
     * any other method here.
     */
    private int cityRankNum;
    private String keyWord;
    private boolean bookCourseSuccess;

    private boolean isFromRank;
    /**
     * Boxed Boolean rather than boolean, so it can be null as well as true or false; testing it
     * directly in an if statement throws NullPointerException when it is null.
     */
    private Boolean xuechejie;
    private String xuechejieIconUrl;
    /**
     * labels is a list of LabelModel, null until setLabels runs.
     */
    private List<LabelModel> labels;

    /**
     * The field is named isMostPopularType, but its accessors are isMostPopularType() and
     * setMostPopularType.
     */
    private boolean isMostPopularType = false;// 人气教练Type
    private String coachListActivityImage;

    private GiftRewardRankModel giftRewardRank;
    /**
     * index and giftRewardRank are nested models held by reference and null until set.
     */
    private IndexModel index;

    /**
     * currentIndexType is kept apart from index; setting one never changes the other.
     */
    private int currentIndexType;

    public int getCurrentIndexType() {
        return currentIndexType;
    }

    public void setCurrentIndexType(int currentIndexType) {
        this.currentIndexType = currentIndexType;
    }

    public IndexModel getIndex() {
        return index;
    }

    public void setIndex(IndexModel index) {
        this.index = index;
    }

    public GiftRewardRankModel getGiftRewardRank() {
        return giftRewardRank;
    }

    public void setGiftRewardRank(GiftRewardRankModel giftRewardRank) {
        this.giftRewardRank = giftRewardRank;
    }

    public boolean isMostPopularType() {
        return isMostPopularType;
    }

    public void setMostPopularType(boolean mostPopularType) {
        isMostPopularType = mostPopularType;
    }

    public String getCoachListActivityImage() {
        return coachListActivityImage;
    }

    public void setCoachListActivityImage(String coachListActivityImage) {
        this.coachListActivityImage = coachListActivityImage;
    }

    public List<LabelModel> getLabels() {
        return labels;
    }

    /**
     * Stores the list reference given, so later changes to that list show through getLabels.
     */
    public void setLabels(List<LabelModel> labels) {
        this.labels = labels;
    }

    /**
     * May return null, so compare with Boolean.TRUE.equals(...) rather than unboxing.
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

    public boolean isFromRank() {
        return isFromRank;
    }

    public void setFromRank(boolean fromRank) {
        isFromRank = fromRank;
    }

    public boolean isBookCourseSuccess() {
        return bookCourseSuccess;
    }

    public void setBookCourseSuccess(boolean bookCourseSuccess) {
        this.bookCourseSuccess = bookCourseSuccess;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getCityRankNum() {
        return cityRankNum;
    }

    public void setCityRankNum(int cityRankNum) {
        this.cityRankNum = cityRankNum;
    }

    public float getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(float taskScore) {
        this.taskScore = taskScore;
    }

    public boolean isDefaultType() {
        return isDefaultType;
    }

    public void setDefaultType(boolean defaultType) {
        isDefaultType = defaultType;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public String getEvtetecName() {
        return evtetecName;
    }

    /**
     * Returns this so it can be chained with setTrainFieldName, which also returns this.
     */
    public CoachItemModel setEvtetecName(String evtetecName) {
        this.evtetecName = evtetecName;
        return this;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    public CoachItemModel setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
        return this;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns void, so unlike setEvtetecName it cannot sit inside a chain.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getDownPaymentPrice() {
        return downPaymentPrice;
    }

    public void setDownPaymentPrice(int downPaymentPrice) {
        this.downPaymentPrice = downPaymentPrice;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public long getCoachId() {
        return coachId;
    }

    /**
     * coachId is a long, so ids past the int range are kept without overflow.
     */
    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }


    public int getGender() {
        return gender;
    }

    /**
     * Returns this, while the surrounding setters for dianpingCount and price return void.
     */
    public CoachItemModel setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public void setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
    }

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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    public int getWeeklyStudentCount() {
        return weeklyStudentCount;
    }

    public CoachItemModel setWeeklyStudentCount(int weeklyStudentCount) {
        this.weeklyStudentCount = weeklyStudentCount;
        return this;
    }

    public int getRankDiff() {
        return rankDiff;
    }

    public CoachItemModel setRankDiff(int rankDiff) {
        this.rankDiff = rankDiff;
        return this;
    }

    public boolean isShowMarketingActivityIcon() {
        return showMarketingActivityIcon;
    }

    /**
     * Returns this; it only stores the flag and leaves marketingActivityIcon untouched.
     */
    public CoachItemModel setShowMarketingActivityIcon(boolean showMarketingActivityIcon) {
        this.showMarketingActivityIcon = showMarketingActivityIcon;
        return this;
    }

    public GoodsModel getGoods() {
        return goods;
    }

    public void setGoods(GoodsModel goods) {
        this.goods = goods;
    }

    public List<String> getServiceFeatures() {
        return serviceFeatures;
    }

    public void setServiceFeatures(List<String> serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
    }

    public float getScore() {
        return score;
    }

    /**
     * Returns this; the float is stored as given, with no rounding or range check.
     */
    public CoachItemModel setScore(float score) {
        this.score = score;
        return this;
    }

    public int getGoldCoach() {
        return goldCoach;
    }

    public CoachItemModel setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public CoachItemModel setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public CoachItemModel setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getCityName() {
        return cityName;
    }

    public CoachItemModel setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public CoachItemModel setStudentCount(int studentCount) {
        this.studentCount = studentCount;
        return this;
    }

    public TaldaTorInfoBean getTaldatorInfo() {
        return taldatorInfo;
    }

    public CoachItemModel setTaldatorInfo(TaldaTorInfoBean taldatorInfo) {
        this.taldatorInfo = taldatorInfo;
        return this;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }

    public CoachItemModel setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
        return this;
    }


    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public List<MarketCampaign> getMarketingActivityList() {
        return marketingActivityList;
    }

    /**
     * Replaces the list reference only; marketingActivityCount stays at whatever it was last set
     * to.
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

    public boolean isShowBottomActivity() {
        return showBottomActivity;
    }

    /**
     * Stores the flag as given; nothing here checks the marketing data before it is turned on.
     */
    public void setShowBottomActivity(boolean showBottomActivity) {
        this.showBottomActivity = showBottomActivity;
    }
}
