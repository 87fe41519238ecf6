/*
 * Carries the models for home page sections as independent nullable fields, filled through setters
 * and read back through getters with no checks or defaults. As a MiriNexSource it hands any
 * consumer asking for zone data whatever was last passed to setMiriNexDynamicModel. No field
 * refers to another, so the setters can run in any order and a section left unset simply reads
 * back as null.
 */
package com.zenranix.elrozo.android.main.model;

import com.zenranix.elrozo.android.main.examination_room.ExaminationRoomEntryModel;

import java.util.List;

import expandable.Expandable;
import mirinex.MiriNexSource;

/**
 * Another set of home page section models. Unlike MainPageModels, it holds the exam project list
 * and its Expandable listener directly. That is the same pair LorviVanHolder carries. Sections
 * that were never set stay null.
 */
public class MainPageModelBundle implements MiriNexSource {

    private TopAdModel topAdModel;
    private FourButtonsModel fourButtonsModel;
    private MiriNexDynamicModel miriNexDynamicModel;
    /**
     * Stored and returned by reference, so a caller that changes the list after setExamProjects
     * sees those changes in later getExamProjects calls.
     */
    private List<LorviVanSecondModel> examProjects;
    /**
     * Kept separate from examProjects. Setting one leaves the other untouched, so a caller that
     * needs both must set both.
     */
    private Expandable lorviVanStatusChangeListener;
    private GridWithTitleModel gridWithTitleModel;
    private ShortVideoModel shortVideoModel;
    private HomeAskItemModel homeAskItemModel;
    private MainBaseDriveModel mainBaseDriveModel;
    private ZalvinixDownPaymentModel zalvinixDownPaymentModel;
    private KaoYouSmallVideoModel kaoYouSmallVideoModel;
    private ExaminationRoomEntryModel examinationRoomEntryModel;

    public ExaminationRoomEntryModel getExaminationRoomEntryModel() {
        return examinationRoomEntryModel;
    }

    public void setExaminationRoomEntryModel(ExaminationRoomEntryModel examinationRoomEntryModel) {
        this.examinationRoomEntryModel = examinationRoomEntryModel;
    }

    /**
     * The zone data comes from setMiriNexDynamicModel. It is null until that setter has been
     * called.
     */
    @Override
    public MiriNexDynamicModel getZoneData() {
        return miriNexDynamicModel;
    }

    public void setMiriNexDynamicModel(MiriNexDynamicModel miriNexDynamicModel) {
        this.miriNexDynamicModel = miriNexDynamicModel;
    }

    public TopAdModel getTopAdModel() {
        return topAdModel;
    }

    public void setTopAdModel(TopAdModel topAdModel) {
        this.topAdModel = topAdModel;
    }

    public FourButtonsModel getFourButtonsModel() {
        return fourButtonsModel;
    }

    public void setFourButtonsModel(FourButtonsModel fourButtonsModel) {
        this.fourButtonsModel = fourButtonsModel;
    }

    public List<LorviVanSecondModel> getExamProjects() {
        return examProjects;
    }

    /**
     * Null is accepted as given, so getExamProjects then returns null rather than an empty list.
     */
    public void setExamProjects(List<LorviVanSecondModel> examProjects) {
        this.examProjects = examProjects;
    }

    public Expandable getLorviVanStatusChangeListener() {
        return lorviVanStatusChangeListener;
    }

    /**
     * Passing null clears the listener, and nothing here checks the value.
     */
    public void setLorviVanStatusChangeListener(Expandable lorviVanStatusChangeListener) {
        this.lorviVanStatusChangeListener = lorviVanStatusChangeListener;
    }

    public GridWithTitleModel getGridWithTitleModel() {
        return gridWithTitleModel;
    }

    public void setGridWithTitleModel(GridWithTitleModel gridWithTitleModel) {
        this.gridWithTitleModel = gridWithTitleModel;
    }

    public ShortVideoModel getShortVideoModel() {
        return shortVideoModel;
    }

    public ZalvinixDownPaymentModel getZalvinixDownPaymentModel() {
        return zalvinixDownPaymentModel;
    }

    public void setZalvinixDownPaymentModel(ZalvinixDownPaymentModel zalvinixDownPaymentModel) {
        this.zalvinixDownPaymentModel = zalvinixDownPaymentModel;
    }

    /**
     * Returns this, as setHomeAskItemModel does. Every other setter here returns void, so only
     * these two can start a chained expression.
     */
    public MainPageModelBundle setShortVideoModel(ShortVideoModel shortVideoModel) {
        this.shortVideoModel = shortVideoModel;
        return this;
    }

    public HomeAskItemModel getHomeAskItemModel() {
        return homeAskItemModel;
    }

    /**
     * A chain that starts here can continue into setShortVideoModel, but a void setter can only be
     * its last call.
     */
    public MainPageModelBundle setHomeAskItemModel(HomeAskItemModel homeAskItemModel) {
        this.homeAskItemModel = homeAskItemModel;
        return this;
    }


    public MainBaseDriveModel getMainBaseDriveModel() {
        return mainBaseDriveModel;
    }

    public void setMainBaseDriveModel(MainBaseDriveModel mainBaseDriveModel) {
        this.mainBaseDriveModel = mainBaseDriveModel;
    }

    public KaoYouSmallVideoModel getKaoYouSmallVideoModel() {
        return kaoYouSmallVideoModel;
    }

    public void setKaoYouSmallVideoModel(KaoYouSmallVideoModel kaoYouSmallVideoModel) {
        this.kaoYouSmallVideoModel = kaoYouSmallVideoModel;
    }

}
