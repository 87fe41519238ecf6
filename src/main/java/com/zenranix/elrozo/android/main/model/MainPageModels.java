/*
 * Holds one model per home page section as separate nullable fields, set and read through plain
 * accessors with no checks, copying or defaults. Through MiriNexSource it hands out the zone model
 * stored by setMiriNexDynamicModel, and getZoneData is the only accessor here that comes from an
 * interface. The fields do not refer to each other, so setters may be called in any order and a
 * section left unset reads back as null.
 */
package com.zenranix.elrozo.android.main.model;

import com.zenranix.elrozo.android.main.examination_room.ExaminationRoomEntryModel;
import com.zenranix.elrozo.android.main.official_wechat.mvp.model.KemuVallaVioModel;
import com.zenranix.elrozo.android.main.wx_service.model.MaineWXServiceModel;

import mirinex.MiriNexSource;

public class MainPageModels implements MiriNexSource {
    private FourButtonsModel fourButtonsModel;
    /**
     * The two PracticeModel slots are independent. setPracticeModel fills only this one and
     * setSecondPracticeModel only the next, so each slot needs its own call.
     */
    private PracticeModel practiceModel;
    private PracticeModel secondPracticeModel;
    private MyCollectModel myCollectModel;
    private TopAdModel topAdModel;
    private HomeAskItemModel homeAskItemModel;
    private KemuVallaVioModel kemuVallaVioModel;
    private ToutiaoModel toutiaoModel;
    private TikuUpdateModel tikuUpdateModel;
    private ExportCourseModel exportCourseModel;
    private MainSecondAdModel mainSecondAdModel;
    private MaineWXServiceModel maineWXServiceModel;
    private MiriNexDynamicModel miriNexDynamicModel;
    private ExaminationRoomEntryModel examinationRoomEntryModel;
    private KaoYouSmallVideoModel kaoYouSmallVideoModel;

    public ExaminationRoomEntryModel getExaminationRoomEntryModel() {
        return examinationRoomEntryModel;
    }

    public void setExaminationRoomEntryModel(ExaminationRoomEntryModel examinationRoomEntryModel) {
        // Uses the same field and accessor pair as MainPageModelBundle, so code filling either
        // holder makes identical calls for this section.
        this.examinationRoomEntryModel = examinationRoomEntryModel;
    }

    public KemuVallaVioModel getKemuVallaVioModel() {
        return kemuVallaVioModel;
    }

    public void setKemuVallaVioModel(KemuVallaVioModel kemuVallaVioModel) {
        this.kemuVallaVioModel = kemuVallaVioModel;
    }

    /**
     * Implements MiriNexSource. The value is set through setMiriNexDynamicModel, because there
     * is no setter named after getZoneData. It is null until that setter runs.
     */
    @Override
    public MiriNexDynamicModel getZoneData() {
        return miriNexDynamicModel;
    }

    public void setMiriNexDynamicModel(MiriNexDynamicModel miriNexDynamicModel) {
        this.miriNexDynamicModel = miriNexDynamicModel;
    }

    public FourButtonsModel getFourButtonsModel() {
        return fourButtonsModel;
    }

    public void setFourButtonsModel(FourButtonsModel fourButtonsModel) {
        this.fourButtonsModel = fourButtonsModel;
    }

    public PracticeModel getPracticeModel() {
        return practiceModel;
    }

    public void setPracticeModel(PracticeModel practiceModel) {
        this.practiceModel = practiceModel;
    }

    public PracticeModel getSecondPracticeModel() {
        // Returns null until setSecondPracticeModel runs, even when the first practice model is
        // set, because it is never derived from that model.
        return secondPracticeModel;
    }

    public void setSecondPracticeModel(PracticeModel secondPracticeModel) {
        this.secondPracticeModel = secondPracticeModel;
    }

    public MyCollectModel getMyCollectModel() {
        return myCollectModel;
    }

    public void setMyCollectModel(MyCollectModel myCollectModel) {
        this.myCollectModel = myCollectModel;
    }

    public TopAdModel getTopAdModel() {
        return topAdModel;
    }

    public void setTopAdModel(TopAdModel topAdModel) {
        this.topAdModel = topAdModel;
    }

    public HomeAskItemModel getHomeAskItemModel() {
        return homeAskItemModel;
    }

    /**
     * Returns this so it can start a chain, for example
     * setHomeAskItemModel(a).setTikuUpdateModel(b). Every other setter here returns void.
     */
    public MainPageModels setHomeAskItemModel(HomeAskItemModel homeAskItemModel) {
        this.homeAskItemModel = homeAskItemModel;
        return this;
    }

    public ToutiaoModel getToutiaoModel() {
        return toutiaoModel;
    }

    public void setToutiaoModel(ToutiaoModel toutiaoModel) {
        this.toutiaoModel = toutiaoModel;
    }

    public TikuUpdateModel getTikuUpdateModel() {
        return tikuUpdateModel;
    }

    /**
     * Together with setHomeAskItemModel, this forms the only chainable pair. A chain can end in
     * one void setter but cannot go past it.
     */
    public MainPageModels setTikuUpdateModel(TikuUpdateModel tikuUpdateModel) {
        this.tikuUpdateModel = tikuUpdateModel;
        return this;
    }

    public ExportCourseModel getExportCourseModel() {
        return exportCourseModel;
    }

    public void setExportCourseModel(ExportCourseModel exportCourseModel) {
        this.exportCourseModel = exportCourseModel;
    }

    public MainSecondAdModel getMainSecondAdModel() {
        return mainSecondAdModel;
    }

    public void setMainSecondAdModel(MainSecondAdModel mainSecondAdModel) {
        this.mainSecondAdModel = mainSecondAdModel;
    }

    public MaineWXServiceModel getMaineWXServiceModel() {
        return maineWXServiceModel;
    }

    public void setMaineWXServiceModel(MaineWXServiceModel maineWXServiceModel) {
        this.maineWXServiceModel = maineWXServiceModel;
    }

    public KaoYouSmallVideoModel getKaoYouSmallVideoModel() {
        return kaoYouSmallVideoModel;
    }

    /**
     * Also mirrored in MainPageModelBundle, and setting it on one holder does not affect the
     * other.
     */
    public void setKaoYouSmallVideoModel(KaoYouSmallVideoModel kaoYouSmallVideoModel) {
        this.kaoYouSmallVideoModel = kaoYouSmallVideoModel;
    }

}
