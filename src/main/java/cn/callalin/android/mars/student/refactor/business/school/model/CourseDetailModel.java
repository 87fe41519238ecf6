/*
 * Carries the full detail of one course as a mutable bean implementing BaseModel, with the driving
 * school held in the static nested EvtetecBean and the coach in the inner class CoachBean. Nothing
 * is computed: each getter returns its field as last set, lists and nested beans by reference, and
 * unset fields stay null, 0 or false. The same fact often appears twice, as a flat field on the
 * outer object and again inside a nested bean. Code that reads a value must choose one source, and
 * code that writes must set every copy it relies on.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * Flat detail of one course, with the school and the coach also nested in evtetec and coachInfo.
 * Most fields are declared near the end of the class, below their accessors.
 */
public class CourseDetailModel implements BaseModel {

    /**
     * Three independent labels; no getter combines or formats them.
     */
    private String appointmentName; //优先预约姓名
    private String specialServiceName;  //特色服务
    private String crowdsName;  //价格标签名称
    /**
     * Nested coach data. coachId and evtetecName on the outer object are separate from the values
     * inside this, and nothing keeps them equal.
     */
    private CoachBean coachInfo;    //教练信息
    /**
     * The setter accepts any list, null included, so code that iterates it has to handle both null
     * and empty.
     */
    private List<CourseRecommendSchoolModel> recommendedList;   //推荐的其他驾校
    private String remark;  //详情标签
    private String courseClassName;
    private String examEndTimeDesc;
    /**
     * cooperatePrice is a fourth int price beside price, storePrice and originPrice. None of the
     * four is derived from another, so changing one leaves the rest as they were.
     */
    private int cooperatePrice; //成本报价
    private String desc;

    /**
     * A list rather than a single string, so an empty list and null are distinct states a caller
     * may meet.
     */
    private List<String> avatarURL;

    private String baomingNote;
    /**
     * studentNumberOfPercar is text while kemu2StudentsPerCar and kemu3StudentsPerCar are ints.
     * The three are stored apart, and nothing parses the text into the numbers.
     */
    private String studentNumberOfPercar;
    private String extraExpenseDesc;
    /**
     * hopefulDaysForCarTrain is an int but hopefulDaysForDriveLicence is a String, so the two
     * cannot be compared without parsing the second.
     */
    private int hopefulDaysForCarTrain;
    private String hopefulDaysForDriveLicence;
    private String learningTime;
    private int kemu2StudentsPerCar;
    /**
     * Class hour counts for each subject are plain ints that read 0 when unset; no total is kept.
     */
    private int kemu2ClassHourCount;
    private int kemu3StudentsPerCar;
    private int kemu3ClassHourCount;
    /**
     * A List<String> here, whereas Course keeps carType as a single String. Moving the value
     * between the two needs a conversion written by the caller, for example joining the list or
     * picking one element.
     */
    private List<String> carType;
    private String carTypeDesc;
    private String pickUpTypeName;
    /**
     * pickUpType and pickUpTypeName are set separately, so changing the int leaves the name
     * untouched.
     */
    private int pickUpType;
    private List<String> courseLabels;
    /**
     * Reads 0 when never set; the getter adds no mapping.
     */
    private int targetInquiryType;
    public int getTargetInquiryType() {
        return targetInquiryType;
    }

    public void setTargetInquiryType(int targetInquiryType) {
        this.targetInquiryType = targetInquiryType;
    }


    /**
     * Reads false when never set. Course has a field of the same name, but nothing copies between
     * them.
     */
    private boolean concessionalCourse;
    public boolean isConcessionalCourse() {
        return concessionalCourse;
    }

    public void setConcessionalCourse(boolean concessionalCourse) {
        this.concessionalCourse = concessionalCourse;
    }

    /**
     * discountedStr stays text and is not parsed; originPrice and courseClass are ints that read 0
     * until set.
     */
    private String discountedStr;
    private int originPrice;
    private int courseClass;

    public String getDiscountedStr() {
        return discountedStr;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public int getCourseClass() {
        return courseClass;
    }

    public void setDiscountedStr(String discountedStr) {
        this.discountedStr = discountedStr;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public void setCourseClass(int courseClass) {
        this.courseClass = courseClass;
    }

    public String getAppointmentName() {
        return appointmentName;
    }

    public void setAppointmentName(String appointmentName) {
        this.appointmentName = appointmentName;
    }

    public String getSpecialServiceName() {
        return specialServiceName;
    }

    public void setSpecialServiceName(String specialServiceName) {
        this.specialServiceName = specialServiceName;
    }

    public String getCrowdsName() {
        return crowdsName;
    }

    public void setCrowdsName(String crowdsName) {
        this.crowdsName = crowdsName;
    }

    public CoachBean getCoachInfo() {
        return coachInfo;
    }

    public void setCoachInfo(CoachBean coachInfo) {
        this.coachInfo = coachInfo;
    }

    public List<CourseRecommendSchoolModel> getRecommendedList() {
        return recommendedList;
    }

    public void setRecommendedList(List<CourseRecommendSchoolModel> recommendedList) {
        this.recommendedList = recommendedList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCourseClassName() {
        return courseClassName;
    }

    public void setCourseClassName(String courseClassName) {
        this.courseClassName = courseClassName;
    }

    public String getExamEndTimeDesc() {
        return examEndTimeDesc;
    }

    public void setExamEndTimeDesc(String examEndTimeDesc) {
        this.examEndTimeDesc = examEndTimeDesc;
    }

    public List<String> getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(List<String> avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getStudentNumberOfPercar() {
        return studentNumberOfPercar;
    }

    public void setStudentNumberOfPercar(String studentNumberOfPercar) {
        this.studentNumberOfPercar = studentNumberOfPercar;
    }

    public String getLearningTime() {
        return learningTime;
    }

    public void setLearningTime(String learningTime) {
        this.learningTime = learningTime;
    }

    public int getKemu2ClassHourCount() {
        return kemu2ClassHourCount;
    }

    public void setKemu2ClassHourCount(int kemu2ClassHourCount) {
        this.kemu2ClassHourCount = kemu2ClassHourCount;
    }

    /**
     * goodsId is an int kept apart from the goods object below; setting one does not update the
     * other.
     */
    private int goodsId;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getHopefulDaysForDriveLicence() {
        return hopefulDaysForDriveLicence;
    }

    public void setHopefulDaysForDriveLicence(String hopefulDaysForDriveLicence) {
        this.hopefulDaysForDriveLicence = hopefulDaysForDriveLicence;
    }

    private String description;
    /**
     * Typed as Object, unlike the GoodsModel in Course, so a caller must check and cast the
     * result. A cast to the wrong type throws ClassCastException at the caller.
     */
    private Object goods;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getGoods() {
        return goods;
    }

    public void setGoods(Object goods) {
        this.goods = goods;
    }

    public String getPickUpTypeName() {
        return pickUpTypeName;
    }

    public void setPickUpTypeName(String pickUpTypeName) {
        this.pickUpTypeName = pickUpTypeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHopefulDaysForCarTrain() {
        return hopefulDaysForCarTrain;
    }

    public void setHopefulDaysForCarTrain(int hopefulDaysForCarTrain) {
        this.hopefulDaysForCarTrain = hopefulDaysForCarTrain;
    }

    public String getShiCode() {
        return shiCode;
    }

    public void setShiCode(String shiCode) {
        this.shiCode = shiCode;
    }

    public String getEvtetecName() {
        return evtetecName;
    }

    public void setEvtetecName(String evtetecName) {
        this.evtetecName = evtetecName;
    }

    public String getShiName() {
        return shiName;
    }

    public void setShiName(String shiName) {
        this.shiName = shiName;
    }

    /**
     * A single String here but List<String> in Course.getServiceFeatures(); no splitting or
     * joining happens in either class.
     */
    public String getServiceFeatures() {
        return serviceFeatures;
    }

    public void setServiceFeatures(String serviceFeatures) {
        this.serviceFeatures = serviceFeatures;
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

    public String getBaomingNote() {
        return baomingNote;
    }

    public void setBaomingNote(String baomingNote) {
        this.baomingNote = baomingNote;
    }

    public String getExtraExpenseDesc() {
        return extraExpenseDesc;
    }

    public void setExtraExpenseDesc(String extraExpenseDesc) {
        this.extraExpenseDesc = extraExpenseDesc;
    }

    public int getKemu3ClassHourCount() {
        return kemu3ClassHourCount;
    }

    public void setKemu3ClassHourCount(int kemu3ClassHourCount) {
        this.kemu3ClassHourCount = kemu3ClassHourCount;
    }

    public int getCourseGroup() {
        return courseGroup;
    }

    public void setCourseGroup(int courseGroup) {
        this.courseGroup = courseGroup;
    }

    public String getCarTypeDesc() {
        return carTypeDesc;
    }

    public void setCarTypeDesc(String carTypeDesc) {
        this.carTypeDesc = carTypeDesc;
    }

    public String getTrainFieldName() {
        return trainFieldName;
    }

    public void setTrainFieldName(String trainFieldName) {
        this.trainFieldName = trainFieldName;
    }

    public int getKemu3StudentsPerCar() {
        return kemu3StudentsPerCar;
    }

    public void setKemu3StudentsPerCar(int kemu3StudentsPerCar) {
        this.kemu3StudentsPerCar = kemu3StudentsPerCar;
    }

    public int getCooperatePrice() {
        return cooperatePrice;
    }

    public void setCooperatePrice(int cooperatePrice) {
        this.cooperatePrice = cooperatePrice;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public int getTrainFieldId() {
        return trainFieldId;
    }

    public void setTrainFieldId(int trainFieldId) {
        this.trainFieldId = trainFieldId;
    }

    public String getShuttleBusInfo() {
        return shuttleBusInfo;
    }

    public void setShuttleBusInfo(String shuttleBusInfo) {
        this.shuttleBusInfo = shuttleBusInfo;
    }

    public EvtetecBean getEvtetec() {
        return evtetec;
    }

    public void setEvtetec(EvtetecBean evtetec) {
        this.evtetec = evtetec;
    }

    /**
     * showOnline is a boolean and getOnline() returns a String. They are two separate fields, and
     * setting one leaves the other as it was.
     */
    public boolean isShowOnline() {
        return showOnline;
    }

    public void setShowOnline(boolean showOnline) {
        this.showOnline = showOnline;
    }

    public long getEvtetecId() {
        return evtetecId;
    }

    public void setEvtetecId(long evtetecId) {
        this.evtetecId = evtetecId;
    }

    public int getTrainingTime() {
        return trainingTime;
    }

    public void setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
    }

    public int getKemu2StudentsPerCar() {
        return kemu2StudentsPerCar;
    }

    public void setKemu2StudentsPerCar(int kemu2StudentsPerCar) {
        this.kemu2StudentsPerCar = kemu2StudentsPerCar;
    }

    public int getStorePrice() {
        return storePrice;
    }

    public void setStorePrice(int storePrice) {
        this.storePrice = storePrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEvtetecCourseId() {
        return evtetecCourseId;
    }

    public void setEvtetecCourseId(int evtetecCourseId) {
        this.evtetecCourseId = evtetecCourseId;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Reads 0 when never set; the class attaches no meaning to particular codes.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public List<String> getCarType() {
        return carType;
    }

    public void setCarType(List<String> carType) {
        this.carType = carType;
    }

    public List<String> getCourseLabels() {
        return courseLabels;
    }

    public void setCourseLabels(List<String> courseLabels) {
        this.courseLabels = courseLabels;
    }

    /**
     * trainFieldName and trainFieldId are set separately; nothing looks one up from the other.
     */
    private String trainFieldName;

    private String shuttleBusInfo;  //班车信息

    private int trainFieldId;   //场地id

    /**
     * Top-level ids. evtetec.getEvtetecId() and coachInfo.getCoachId() hold their own copies, and
     * nothing here syncs them.
     */
    private long coachId;   //教练Id
    private long evtetecId;   //驾校Id


    /**
     * May be null when no school data was set. getEvtetec() returns it unchanged, so callers check
     * before reading its fields.
     */
    private EvtetecBean evtetec;
    private boolean showOnline;

    private int storePrice; //储值价格
    /**
     * Both prices are ints with no unit stated in the code, and no check keeps storePrice in any
     * relation to price.
     */
    private int price;      //市场价格

    private int courseGroup;    //课程组别
    /**
     * shiName/shiCode sit beside evtetec's shiName/shiCode and cityName/cityCode. All are set
     * independently.
     */
    private String shiName;    //城市
    private String type;
    private String serviceFeatures;
    /**
     * An int with no unit stated, matching the int trainingTime in Course.
     */
    private int trainingTime;   //培训时长
    private String name;
    /**
     * int here but long in Course.getEvtetecCourseId(). Copying from Course needs a narrowing
     * cast, which silently changes values above Integer.MAX_VALUE.
     */
    private int evtetecCourseId;
    private String online;
    private String category;
    private int status;
    private List<String> phoneList; //驾校电话
    private String evtetecName;//驾校名称
    private String shiCode; //市code

    /**
     * CoachBean is a non-static inner class, so Java needs an enclosing instance to create it, as
     * in detail.new CoachBean(). Every CoachBean keeps a hidden reference to that
     * CourseDetailModel.
     */
    public class CoachBean implements BaseModel {
        private String avatar;
        /**
         * score is a float and distance a double. No unit or range is enforced, so any value,
         * negative included, is stored.
         */
        private float score;
        private String coachName;
        private double distance;
        /**
         * An int code whose values are not defined in this class; it reads 0 until set.
         */
        private int certificationStatus;
        /**
         * A long like the outer coachId, so copying between the two needs no cast.
         */
        private long coachId;
        /**
         * Independent of the outer getEvtetecName() and of EvtetecBean.getName().
         */
        private String evtetecName;
        private String countyName;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public String getCoachName() {
            return coachName;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public int getCertificationStatus() {
            return certificationStatus;
        }

        public void setCertificationStatus(int certificationStatus) {
            this.certificationStatus = certificationStatus;
        }

        public long getCoachId() {
            return coachId;
        }

        public void setCoachId(long coachId) {
            this.coachId = coachId;
        }

        public String getEvtetecName() {
            return evtetecName;
        }

        public void setEvtetecName(String evtetecName) {
            this.evtetecName = evtetecName;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }
    }

    /**
     * Being static, EvtetecBean can be built without an outer object, as new
     * CourseDetailModel.EvtetecBean(), unlike CoachBean.
     */
    public static class EvtetecBean implements BaseModel {
        private String address;
        private String cityCode;
        private String cityName;
        /**
         * cooperationType is an int and cooperator a boolean. They are stored separately, so the
         * boolean says nothing about the int, and the int says nothing about the boolean.
         */
        private int cooperationType;
        private String name;
        /**
         * A long like the outer evtetecId, so copying between them needs no cast.
         */
        private long evtetecId;
        private String shiName;
        private String shiCode;
        /**
         * A plain int with no lower bound enforced; it reads 0 when unset.
         */
        private int baomingCount;
        private boolean cooperator; // 是否为合作驾校
        private float score; // 驾校分数
        private String logo; // 道馆logo
        private int certificationStatus; // 道馆认证
        private String countyName;
        private double distance; // 驾校距离

        /**
         * isCooperator and setCooperator name the bean property cooperator.
         */
        public boolean isCooperator() {
            return cooperator;
        }

        public void setCooperator(boolean cooperator) {
            this.cooperator = cooperator;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getCertificationStatus() {
            return certificationStatus;
        }

        public void setCertificationStatus(int certificationStatus) {
            this.certificationStatus = certificationStatus;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public int getCooperationType() {
            return cooperationType;
        }

        public void setCooperationType(int cooperationType) {
            this.cooperationType = cooperationType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getEvtetecId() {
            return evtetecId;
        }

        public void setEvtetecId(long evtetecId) {
            this.evtetecId = evtetecId;
        }

        public String getShiName() {
            return shiName;
        }

        public void setShiName(String shiName) {
            this.shiName = shiName;
        }

        public String getShiCode() {
            return shiCode;
        }

        public void setShiCode(String shiCode) {
            this.shiCode = shiCode;
        }

        public int getBaomingCount() {
            return baomingCount;
        }

        public void setBaomingCount(int baomingCount) {
            this.baomingCount = baomingCount;
        }
    }

}
