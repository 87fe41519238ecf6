/*
 * Holds one offer entry: identity and reference ids, contact details, price and score, location,
 * marketing figures, labels, courses, linked evtetec data and display flags. Every field is a
 * plain slot written by its setter and read by its getter; no method computes one field from
 * another, so pairs such as phone and phoneList, or labels and level1Labels, stay independent.
 * Unset object fields read null and unset numbers and flags read zero or false, except
 * dividerVisibility, which starts true.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class PriceOffer implements BaseModel {

    /**
     * Compare against getType(); a new offer reads 0 there, not TYPE_EMPTY, until setType(1) is
     * called.
     */
    public static final int TYPE_EMPTY = 1;//空报价

    /**
     * Kept apart from refId and refIdType; the setter for each writes only its own field.
     */
    private long id;
    private String logo;
    private String name;
    private String note;
    private String phone;
    private List<String> phoneList;
    private int pickUpType;
    /**
     * Stored as an int, so a fractional amount has to be rounded or cut before it is passed to
     * setPrice.
     */
    private int price;
    /**
     * A float, so a score such as 4.7 is held only approximately.
     */
    private float score;
    private long refId;
    private int refIdType;
    private String callalinId;
    private String avatar;
    private int certificationStatus;
    private int cooperationType;
    private boolean showMarketingActivityIcon;
    private int weeklyStudentCount;//周访问人数
    private int goldCoach;//是否显示金牌教练标签：>0显示，=0不显示
    private int teachAge;//教龄，<=0不显示
    /**
     * Distance is a double with the unit given in its comment. EvtetecDistance is an int with no
     * unit stated, so check units before mixing the two.
     */
    private double distance; //搜索列表教练的距离（km)
    private String address;
    /**
     * A separate list from labels; setting one leaves the other unchanged.
     */
    private List<LabelModel> level1Labels;  // 一级标签
    private DianPingModel latestDianping;   // 最后一条点评
    /**
     * Held as a single String, not a list, and not linked to marketingActivityCount, which is set
     * on its own.
     */
    private String marketingActivityList;
    private int marketingActivityCount;
    private int marketingActivityBaomingCount;
    private String marketingActivityPrivilege;
    private String marketingActivityIcon;
    private String countyName;
    private List<Course> courses;
    /**
     * Starts false and changes only through setBookCourseSuccess.
     */
    private boolean bookCourseSuccess;
    /**
     * EvtetecId and coachId are stored apart from id and refId, and no setter keeps them in step.
     */
    private long evtetecId;
    private long coachId;
    private String evtetecName;
    /**
     * Selection flag that starts false; only setSelected changes it.
     */
    private boolean isSelected;
    /**
     * Defaults to 0; the only named value for it in this class is TYPE_EMPTY, which is 1.
     */
    private int type;
    /**
     * Stored as a long with no unit stated here.
     */
    private long inquiryTime;
    private EvteTecDetail evtetecInfo;
    private int evtetecDistance;
    private String defaultAdminAvatar;
    private boolean cooperator;
    private String cooperatorComment;
    private List<LabelModel> labels;

    /**
     * The only field with a non-default start value, so the divider reads visible until
     * setDividerVisibility(false) is called.
     */
    private boolean dividerVisibility = true;

    public String getCooperatorComment() {
        return cooperatorComment;
    }

    public void setCooperatorComment(String cooperatorComment) {
        this.cooperatorComment = cooperatorComment;
    }

    public boolean isCooperator() {
        return cooperator;
    }

    /**
     * This flag and cooperatorComment are set separately, so a comment can be present while
     * cooperator is false.
     */
    public void setCooperator(boolean cooperator) {
        this.cooperator = cooperator;
    }

    public String getDefaultAdminAvatar() {
        return defaultAdminAvatar;
    }

    public void setDefaultAdminAvatar(String defaultAdminAvatar) {
        this.defaultAdminAvatar = defaultAdminAvatar;
    }

    public int getEvtetecDistance() {
        return evtetecDistance;
    }

    public void setEvtetecDistance(int evtetecDistance) {
        this.evtetecDistance = evtetecDistance;
    }

    public EvteTecDetail getEvtetecInfo() {
        return evtetecInfo;
    }

    /**
     * Stores the detail object as given; evtetecId and evtetecName are not read from it.
     */
    public void setEvtetecInfo(EvteTecDetail evtetecInfo) {
        this.evtetecInfo = evtetecInfo;
    }

    public long getInquiryTime() {
        return inquiryTime;
    }

    public void setInquiryTime(long inquiryTime) {
        this.inquiryTime = inquiryTime;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public int getType() {
        return type;
    }

    /**
     * Accepts any int; nothing checks it against TYPE_EMPTY.
     */
    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter shares the field's name, so the this prefix is what makes the assignment reach
     * the field.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public long getEvtetecId() {
        return evtetecId;
    }

    public void setEvtetecId(long evtetecId) {
        this.evtetecId = evtetecId;
    }

    public boolean isBookCourseSuccess() {
        return bookCourseSuccess;
    }

    public void setBookCourseSuccess(boolean bookCourseSuccess) {
        this.bookCourseSuccess = bookCourseSuccess;
    }

    public List<Course> getCourses() {
        return courses;
    }

    /**
     * Keeps the given list, not a copy; later changes the caller makes to it show through
     * getCourses.
     */
    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getMarketingActivityList() {
        return marketingActivityList;
    }

    public void setMarketingActivityList(String marketingActivityList) {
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

    public List<LabelModel> getLevel1Labels() {
        return level1Labels;
    }

    /**
     * Stores the list as given, so getLevel1Labels returns that same object, or null if nothing
     * was set.
     */
    public void setLevel1Labels(List<LabelModel> level1Labels) {
        this.level1Labels = level1Labels;
    }

    public DianPingModel getLatestDianping() {
        return latestDianping;
    }

    public void setLatestDianping(DianPingModel latestDianping) {
        this.latestDianping = latestDianping;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Overwrites only distance; evtetecDistance keeps whatever was set through its own setter.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    /**
     * Returns this for chaining, as do the avatar, certification, cooperation, marketing icon,
     * weekly count, gold coach, teach age and evtetecName setters. The other setters return
     * nothing.
     */
    public PriceOffer setPhoneList(List<String> phoneList) {
        // Stores the list itself, so the caller and this offer share it.
        this.phoneList = phoneList;
        return this;
    }

    public int getPickUpType() {
        return pickUpType;
    }

    public void setPickUpType(int pickUpType) {
        this.pickUpType = pickUpType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getRefId() {
        return refId;
    }

    public void setRefId(long refId) {
        this.refId = refId;
    }

    public int getRefIdType() {
        return refIdType;
    }

    public void setRefIdType(int refIdType) {
        this.refIdType = refIdType;
    }

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public PriceOffer setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public PriceOffer setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
        return this;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public PriceOffer setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
        return this;
    }

    public boolean isShowMarketingActivityIcon() {
        return showMarketingActivityIcon;
    }

    /**
     * Only sets the flag; marketingActivityIcon is left as it was, so the flag can be true while
     * the icon is null.
     */
    public PriceOffer setShowMarketingActivityIcon(boolean showMarketingActivityIcon) {
        this.showMarketingActivityIcon = showMarketingActivityIcon;
        return this;
    }

    public int getWeeklyStudentCount() {
        return weeklyStudentCount;
    }

    public PriceOffer setWeeklyStudentCount(int weeklyStudentCount) {
        this.weeklyStudentCount = weeklyStudentCount;
        return this;
    }

    public int getGoldCoach() {
        return goldCoach;
    }

    /**
     * Example: 2 shows the gold coach tag and 0 does not, per the field comment; a new offer holds
     * 0, so the tag stays hidden until a positive value is set.
     */
    public PriceOffer setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
        return this;
    }

    public int getTeachAge() {
        return teachAge;
    }

    /**
     * A new offer holds 0, which the field rule treats as hidden, so the teaching age appears only
     * after a positive value is set here.
     */
    public PriceOffer setTeachAge(int teachAge) {
        this.teachAge = teachAge;
        return this;
    }

    public String getEvtetecName() {
        return evtetecName;
    }

    public PriceOffer setEvtetecName(String evtetecName) {
        this.evtetecName = evtetecName;
        return this;
    }

    public boolean isDividerVisibility() {
        return dividerVisibility;
    }

    public void setDividerVisibility(boolean dividerVisibility) {
        this.dividerVisibility = dividerVisibility;
    }

    public List<LabelModel> getLabels() {
        return labels;
    }

    /**
     * Stores the list itself; it is independent of level1Labels.
     */
    public void setLabels(List<LabelModel> labels) {
        this.labels = labels;
    }

}
