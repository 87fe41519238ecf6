/*
 * Holds one purchasable course as a mutable bean that implements BaseModel: prices, descriptive
 * text, training time, flags saying whether the course belongs to the user's own school or coach,
 * and the GoodsModel tied to it. No method derives or checks anything. Each getter hands back the
 * field exactly as last set, with lists and goods returned by reference, and fields never set keep
 * the Java defaults of null, 0 or false.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.GoodsModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

//课程实体
public class Course implements BaseModel {

    private String carType;
    private String category;
    private String description;
    private String name;
    private String otherInfo;
    /**
     * price and storePrice are plain ints with no unit or range check, so a zero or negative value
     * is stored as given. Neither is computed from originPrice or from goods.
     */
    private int price;      //基准价格
    private int storePrice; //储值价格
    private int trainingTime;
    private String type;
    /**
     * Kept as a long here, while CourseDetailModel stores the same-named value as an int.
     */
    private long evtetecCourseId;

    private String desc;
    /**
     * Changes made to the list returned by getServiceFeatures() are changes to this Course's own
     * list, because no copy is taken on set or get.
     */
    private List<String> serviceFeatures;   //课程服务特色

    /**
     * The accessors are isMyEvteTec/setMyEvteTec, so the bean property is "myEvteTec" while the
     * field keeps the "is" prefix. Renaming either side changes what property-based mapping sees.
     */
    private boolean isMyEvteTec;    //是否为“我的驾校”
    private boolean isMyCoach;      //是否为“我的教练”
    private String evteTecOrCoachName; //课程是属于哪个驾校或者教练的

    /**
     * Null until setGoods is called; nothing in this class fills it from the other fields.
     */
    private GoodsModel goods;   //当前course对应的goods

    private int courseGroup;
    private int courseClass;
    /**
     * originPrice and discountedStr sit beside price without any arithmetic linking them, and
     * discountedStr stays a String that is never parsed here.
     */
    private int originPrice;    //原价
    private String discountedStr;   //优惠系数
    private String detailActivityCourseImage;
    private String courseClassName;
    private List<String> courseLabels;

    /**
     * Reads false when never set.
     */
    private boolean concessionalCourse;
    public boolean isConcessionalCourse() {
        return concessionalCourse;
    }

    public void setConcessionalCourse(boolean concessionalCourse) {
        this.concessionalCourse = concessionalCourse;
    }

    public int getCourseClass() {
        return courseClass;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public String getDiscountedStr() {
        return discountedStr;
    }

    public void setCourseClass(int courseClass) {
        this.courseClass = courseClass;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public void setDiscountedStr(String discountedStr) {
        this.discountedStr = discountedStr;
    }


    public List<String> getCourseLabels() {
        return courseLabels;
    }

    public void setCourseLabels(List<String> courseLabels) {
        this.courseLabels = courseLabels;
    }

    public String getCourseClassName() {
        return courseClassName;
    }

    public void setCourseClassName(String courseClassName) {
        this.courseClassName = courseClassName;
    }
    public String getDetailActivityCourseImage() {
        return detailActivityCourseImage;
    }

    public void setDetailActivityCourseImage(String detailActivityCourseImage) {
        this.detailActivityCourseImage = detailActivityCourseImage;
    }

    public String getEvteTecOrCoachName() {
        return evteTecOrCoachName;
    }

    public void setEvteTecOrCoachName(String evteTecOrCoachName) {
        this.evteTecOrCoachName = evteTecOrCoachName;
    }

    public String getCarType() {
        return carType;
    }

    /**
     * From here on, setters return this and can be chained. The setters above, and
     * setMyEvteTec/setMyCoach, return void and end a chain.
     */
    public Course setCarType(String carType) {
        this.carType = carType;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public Course setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Course setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getName() {
        return name;
    }

    public Course setName(String name) {
        this.name = name;
        return this;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public Course setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
        return this;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Accepts any int, including negatives, with no comparison against storePrice or originPrice.
     */
    public Course setPrice(int price) {
        this.price = price;
        return this;
    }

    public int getTrainingTime() {
        return trainingTime;
    }

    public Course setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
        return this;
    }

    public String getType() {
        return type;
    }

    public Course setType(String type) {
        this.type = type;
        return this;
    }

    public long getEvtetecCourseId() {
        return evtetecCourseId;
    }

    /**
     * Takes a long, so a value from CourseDetailModel.getEvtetecCourseId(), which is an int,
     * widens here without loss.
     */
    public Course setEvtetecCourseId(long evtetecCourseId) {
        this.evtetecCourseId = evtetecCourseId;
        return this;
    }

    public int getCourseGroup() {
        return courseGroup;
    }

    public Course setCourseGroup(int courseGroup) {
        this.courseGroup = courseGroup;
        return this;
    }

    public GoodsModel getGoods() {
        return goods;
    }

    /**
     * Stores whatever reference is passed, null included.
     */
    public Course setGoods(GoodsModel goods) {
        this.goods = goods;
        return this;
    }

    public int getStorePrice() {
        return storePrice;
    }

    public Course setStorePrice(int storePrice) {
        this.storePrice = storePrice;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public Course setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public List<String> getServiceFeatures() {
        return serviceFeatures;
    }

    public Course setServiceFeatures(List<String> serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
        return this;
    }

    public boolean isMyEvteTec() {
        return isMyEvteTec;
    }

    public void setMyEvteTec(boolean myEvteTec) {
        isMyEvteTec = myEvteTec;
    }

    public boolean isMyCoach() {
        return isMyCoach;
    }

    /**
     * Same naming pattern as setMyEvteTec: the field isMyCoach backs the property myCoach.
     */
    public void setMyCoach(boolean myCoach) {
        isMyCoach = myCoach;
    }
}
