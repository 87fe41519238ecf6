/*
 * Drives a RecyclerView home list of BaseElroZoModel rows. Each row's item type enum ordinal is
 * its view type: createView builds the view class for that type, and createPresenter wraps that
 * view in the matching MVP presenter. Several presenters are kept in fields so the page can reach
 * them later through the public methods. Those methods forward style changes, refreshes, resume
 * and destroy calls, and do nothing while their presenter has not been created. A visibility flag
 * is shared with every FourButtonsPresenter the adapter creates, and onLoadStart drops the loading
 * placeholder rows on the UI thread.
 */
package app.mainlist;

import android.view.ViewGroup;

import recycler.BaseRecyclerAdapter;
import app.exam.wxservice.MainWxServicePresenter;
import app.question.PracticeDatabase;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus.ElrozoToutiaoView;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.solvino.qichebaojia.lib.api.ZalvinixManager;
import com.solvino.qichebaojia.lib.app.partner.view.McbdNabenLayout;
import com.zenranix.elrozo.android.base_drive.presenter.MainBaseDrivePresenter;
import com.zenranix.elrozo.android.base_drive.view.MainBaseDriveView;
import com.zenranix.elrozo.android.main.examination_room.ExaminationRoomEntryView;
import com.zenranix.elrozo.android.main.examination_room.ExaminationRoomPresenter;
import com.zenranix.elrozo.android.main.model.BaseElroZoModel;
import com.zenranix.elrozo.android.main.official_wechat.mvp.presenter.VallaVioPresenter;
import com.zenranix.elrozo.android.main.official_wechat.mvp.view.KemuVallaVioView;
import com.zenranix.elrozo.android.main.presenter.DriveActionPanelPresenter;
import com.zenranix.elrozo.android.main.presenter.NabenZalvinixPresenter;
import com.zenranix.elrozo.android.main.presenter.NabenMijiPresenter;
import com.zenranix.elrozo.android.main.presenter.SubjectPracticePresenter;
import com.zenranix.elrozo.android.main.presenter.ShortVideoPresenter;
import com.zenranix.elrozo.android.main.presenter.MainPageTitlePresenter;
import com.zenranix.elrozo.android.main.presenter.TikuUpdatePresenter;
import com.zenranix.elrozo.android.main.presenter.TopAdPresenter;
import com.zenranix.elrozo.android.main.presenter.ToutiaoPresenter;
import com.zenranix.elrozo.android.main.presenter.SubjectPracticePresenter3;
import com.zenranix.elrozo.android.main.presenter.LorviVanMorePresenter;
import com.zenranix.elrozo.android.main.presenter.LorviVanSecondPresenter;
import com.zenranix.elrozo.android.main.presenter.ExamSkillGridPresenter;
import com.zenranix.elrozo.android.main.presenter.ExportCoursePresenter;
import com.zenranix.elrozo.android.main.presenter.FourButtonsPresenter;
import com.zenranix.elrozo.android.main.presenter.HomeAskItemPresenter;
import com.zenranix.elrozo.android.main.presenter.DividerPresenter;
import com.zenranix.elrozo.android.main.presenter.KaoYouSmallVideoPresenter;
import com.zenranix.elrozo.android.main.presenter.SubjectPracticePresenter4;
import com.zenranix.elrozo.android.main.presenter.MiriNexDynamicPresenter;
import com.zenranix.elrozo.android.main.presenter.BeltaNixPresenter;
import com.zenranix.elrozo.android.main.presenter.ZalvinixDownPaymentPresenter;
import com.zenranix.elrozo.android.main.presenter.ZalvinixKemuBottomPresenter;
import com.zenranix.elrozo.android.main.presenter.MainBottomSharePresenter;
import com.zenranix.elrozo.android.main.presenter.MainSecondAdPresenter;
import com.zenranix.elrozo.android.main.presenter.MyCollectPresenter;
import com.zenranix.elrozo.android.main.presenter.NabenFourButtonsPresenter;
import com.zenranix.elrozo.android.main.punch_card.presenter.PunchCardPresenter;
import com.zenranix.elrozo.android.main.punch_card.view.MainPlanCardView;
import com.zenranix.elrozo.android.main.view.AppRecommendView;
import com.zenranix.elrozo.android.main.view.BogusGridWithTitleView;
import com.zenranix.elrozo.android.main.view.LorviVanMoreView;
import com.zenranix.elrozo.android.main.view.LorviVanSecondItemView;
import com.zenranix.elrozo.android.main.view.HomeAskItemView;
import com.zenranix.elrozo.android.main.view.ElrozoDividerView;
import com.zenranix.elrozo.android.main.view.ElrozoLineView;
import com.zenranix.elrozo.android.main.view.ElrozoMainExportCourseView;
import com.zenranix.elrozo.android.main.view.ElrozoMainTikuUpdateView;
import com.zenranix.elrozo.android.main.view.KaoYouSmallVideoView;
import com.zenranix.elrozo.android.main.view.Kemu23LoadingView;
import com.zenranix.elrozo.android.main.view.MiriNexDynamicView;
import com.zenranix.elrozo.android.main.view.BeltaNixView;
import com.zenranix.elrozo.android.main.view.ZalvinixDownPaymentLayout;
import com.zenranix.elrozo.android.main.view.ZalvinixKemuBottomView;
import com.zenranix.elrozo.android.main.view.MainBottomShareView;
import com.zenranix.elrozo.android.main.view.MainPageCollectFourButtonView;
import com.zenranix.elrozo.android.main.view.MainPageFourButtonPanelView;
import com.zenranix.elrozo.android.main.view.MainPageTitleItemView;
import com.zenranix.elrozo.android.main.view.MainSecondAdView;
import com.zenranix.elrozo.android.main.view.NabenMijiView;
import com.zenranix.elrozo.android.main.view.ShortVideoView;
import com.zenranix.elrozo.android.main.view.StartPageLoadingView;
import com.zenranix.elrozo.android.main.view.SubjectPracticePanelView;
import com.zenranix.elrozo.android.main.view.TopAdItemView;
import com.zenranix.elrozo.android.main.wx_service.view.ElrozoMainWxServiceView;
import com.zenranix.elrozo.android.paid_video.presenter.MainExamRouteLinePresenter;
import com.zenranix.elrozo.android.paid_video.view.MainKemuExamRouteLineItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rows live in the inherited dataList, which onLoadStart edits directly.
 */
public class MainListAdapter extends BaseRecyclerAdapter<BaseElroZoModel> {
    /**
     * Presenters kept for the forwarding methods below. Each stays null until its type's presenter
     * is first created, and a later creation of the same type replaces the reference, so the
     * methods reach only the newest one.
     */
    private TopAdPresenter topAdPresenter;
    private MainSecondAdPresenter secondAdPresenter;
    private MyCollectPresenter collectPresenter;
    private MainWxServicePresenter wxServicePresenter;
    private ExamSkillGridPresenter examSkillPresenter;
    private SubjectPracticePresenter practicePresenter;
    private SubjectPracticePresenter3 examPresenter;
    private SubjectPracticePresenter4 kemu23TopPresenter;
    private KaoYouSmallVideoPresenter videoPresenter;
    private PunchCardPresenter cardPlanPresenter;
    private MainBaseDrivePresenter baseDrivePresenter;
    /**
     * Handed to each new FourButtonsPresenter and, on every presenter creation, to
     * collectPresenter; setVisibleToUser changes it.
     */
    private boolean visibleToUser;
    /**
     * Every FourButtonsPresenter created here, so notifyChildrenVisible can push a visibility
     * change to all of them.
     */
    private List<FourButtonsPresenter> childPresenters = new ArrayList<>();

    /**
     * The argument is only the starting value; presenters created later read whatever the field
     * holds at that time.
     */
    public MainListAdapter(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum ordinal, which itemTypeAt turns back into the type. Reordering
        // ElroZoItemType constants renumbers every view type.
        return getItem(position).getElroZoType().ordinal();
    }

    /**
     * The view passed in was built by createView for the same viewType, and every cast below
     * assumes the class that createView's matching case returns, so adding or changing a type
     * means editing both switches together or a ClassCastException follows.
     */
    @Override
    protected MvpPresenter createPresenter(MvpView mvpView, int viewType) {
        // Stays null for types with no case here, such as APP_RECOMMEND, LINE, LOADING and
        // KEMU_23_DEFAULT_LOADING, whose views createView still builds.
        MvpPresenter mvpPresenter = null;
        switch (itemTypeAt(viewType)) {
            case TIKU_UPDATE:
                mvpPresenter = new TikuUpdatePresenter((ElrozoMainTikuUpdateView) mvpView);
                break;
            case PRACTICE:
                // PRACTICE, EXAM and KEMU_23_TOP_FOUR_BUTTON share SubjectPracticePanelView but
                // each gets its own presenter class; this one serves the style, progress,
                // animation and error count methods.
                practicePresenter = new SubjectPracticePresenter((SubjectPracticePanelView) mvpView);
                mvpPresenter = practicePresenter;
                break;
            case EXAM:
                // Kept for setExamStyle and refreshExam.
                examPresenter = new SubjectPracticePresenter3((SubjectPracticePanelView) mvpView);
                mvpPresenter = examPresenter;
                break;
            case MY_COLLECTION:
                // Kept so its visibility flag can be set after every presenter creation below.
                collectPresenter = new MyCollectPresenter((MainPageCollectFourButtonView) mvpView);
                mvpPresenter = collectPresenter;
                break;
            case TOP_AD:
                // Both ad presenters are kept so destroy can release them.
                topAdPresenter = new TopAdPresenter((TopAdItemView) mvpView);
                mvpPresenter = topAdPresenter;
                break;
            case MAIN_SECOND_AD:
                secondAdPresenter = new MainSecondAdPresenter((MainSecondAdView) mvpView);
                mvpPresenter = secondAdPresenter;
                break;
            case WX_SERVICE:
                // Kept for showWxService and hideWxService.
                wxServicePresenter = new MainWxServicePresenter((ElrozoMainWxServiceView) mvpView);
                mvpPresenter = wxServicePresenter;
                break;
            case EXAM_SKILL:
                // Kept for updateExamSkill.
                examSkillPresenter = new ExamSkillGridPresenter((BogusGridWithTitleView) mvpView);
                mvpPresenter = examSkillPresenter;
                break;
            case LIGHT_VOICE:
                mvpPresenter = new BeltaNixPresenter((BeltaNixView) mvpView);
                break;
            case KEMU_23_TOP_FOUR_BUTTON:
                // Kept so onResume reaches it.
                kemu23TopPresenter = new SubjectPracticePresenter4((SubjectPracticePanelView) mvpView);
                mvpPresenter = kemu23TopPresenter;
                break;
            case NABEN_SKILL2:
                // NABEN_SKILL2 and NABEN_SKILL use the same panel view class, so only the
                // presenter chosen here tells their behavior apart.
                mvpPresenter = new DriveActionPanelPresenter((MainPageFourButtonPanelView) mvpView);
                break;
            case NABEN_SKILL:
                mvpPresenter = new NabenFourButtonsPresenter((MainPageFourButtonPanelView) mvpView);
                break;
            case NABEN_MIJI:
                mvpPresenter = new NabenMijiPresenter((NabenMijiView) mvpView);
                break;
            case EXAM_PROJECT_MORE:
                mvpPresenter = new LorviVanMorePresenter((LorviVanMoreView) mvpView);
                break;
            case EXAM_PROJECT_ITEM:
                mvpPresenter = new LorviVanSecondPresenter((LorviVanSecondItemView) mvpView);
                break;
            case BASE_DRIVE:
                // Kept for updateBaseDrive.
                baseDrivePresenter =
                        new MainBaseDrivePresenter((MainBaseDriveView) mvpView);
                mvpPresenter = baseDrivePresenter;
                break;
            case SIMPLE_TITLE:
                mvpPresenter = new MainPageTitlePresenter((MainPageTitleItemView) mvpView);
                break;
            case NABEN_ZALVINIX_TOP:
                mvpPresenter = new NabenZalvinixPresenter((McbdNabenLayout) mvpView);
                break;
            case SHORT_VIDEO:
                mvpPresenter = new ShortVideoPresenter((ShortVideoView) mvpView);
                break;
            case SATURN_ASK:
                mvpPresenter = new HomeAskItemPresenter((HomeAskItemView) mvpView);
                break;
            case ZALVINIX_KEMU_BOTTOM:
                mvpPresenter = new ZalvinixKemuBottomPresenter((ZalvinixKemuBottomView) mvpView);
                break;
            case EXPORT_COURSE:
                mvpPresenter = new ExportCoursePresenter((ElrozoMainExportCourseView) mvpView);
                break;
            case TOUTIAO_ITEM:
                mvpPresenter = new ToutiaoPresenter((ElrozoToutiaoView) mvpView);
                break;
            case SATURN_ZONE_DYNAMIC:
                mvpPresenter = new MiriNexDynamicPresenter((MiriNexDynamicView) mvpView);
                break;
            case ZALVINIX_DOWN_PAYMENT:
                mvpPresenter = new ZalvinixDownPaymentPresenter((ZalvinixDownPaymentLayout) mvpView);
                break;
            case VIDEO:
                // Kept for refreshVideo and onResume.
                videoPresenter = new KaoYouSmallVideoPresenter((KaoYouSmallVideoView) mvpView);
                mvpPresenter = videoPresenter;
                break;
            case OFFICIAL_WECHAT:
                mvpPresenter = new VallaVioPresenter((KemuVallaVioView) mvpView);
                break;
            case DIVIDER:
                mvpPresenter = new DividerPresenter((ElrozoDividerView) mvpView);
                break;
            case BOTTOM_SHARE:
                mvpPresenter = new MainBottomSharePresenter((MainBottomShareView) mvpView);
                break;
            case CARD_PLAN:
                // Kept so destroy can call onDestroy on it.
                cardPlanPresenter = (new PunchCardPresenter((MainPlanCardView) mvpView));
                mvpPresenter = cardPlanPresenter;
                break;
            case EXAM_ROUTE_LINE_VIDEO:
                mvpPresenter = new MainExamRouteLinePresenter((MainKemuExamRouteLineItemView) mvpView);
                break;
            case EXAMINATION_ROOM:
                mvpPresenter = new ExaminationRoomPresenter((ExaminationRoomEntryView) mvpView);
                break;
        }

        // A null result or any other presenter class skips this. Matching presenters are recorded
        // so later visibility changes reach them, and they get the current flag right away,
        // because setVisibleToUser only pushes a value when it changes.
        if (mvpPresenter instanceof FourButtonsPresenter) {
            childPresenters.add((FourButtonsPresenter) mvpPresenter);
            ((FourButtonsPresenter) mvpPresenter).setVisibleToUser(visibleToUser);
        }
        // Runs on every createPresenter call once a collection presenter exists, whatever type was
        // just made, so it picks up the flag current at each creation; setVisibleToUser itself
        // does not touch this field.
        if (collectPresenter != null) {
            collectPresenter.setVisibleToUser(visibleToUser);
        }
        return mvpPresenter;
    }

    /**
     * Returns null for any type with no case; the loading, line and app recommend types get a view
     * here but no presenter.
     */
    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        MvpView mvpView = null;
        switch (itemTypeAt(viewType)) {
            case TIKU_UPDATE:
                mvpView = ElrozoMainTikuUpdateView.inflateInParent(parent);
                break;
            case PRACTICE:
                mvpView = SubjectPracticePanelView.inflateFromParent(parent);
                break;
            case EXAM:
                mvpView = SubjectPracticePanelView.inflateFromParent(parent);
                break;
            case MY_COLLECTION:
                mvpView = MainPageCollectFourButtonView.inflateInParent(parent);
                break;
            case TOP_AD:
                mvpView = TopAdItemView.inflateFromParent(parent);
                break;
            case MAIN_SECOND_AD:
                mvpView = MainSecondAdView.inflate(parent);
                break;
            case WX_SERVICE:
                mvpView = ElrozoMainWxServiceView.inflate(parent);
                break;
            case EXAM_SKILL:
                mvpView = BogusGridWithTitleView.createInParent(parent);
                break;
            case LIGHT_VOICE:
                mvpView = BeltaNixView.inflateInParent(parent);
                break;
            case KEMU_23_TOP_FOUR_BUTTON:
                mvpView = SubjectPracticePanelView.inflateFromParent(parent);
                break;
            // Both types inflate the same panel; their presenters differ.
            case NABEN_SKILL2:
            case NABEN_SKILL:
                mvpView = MainPageFourButtonPanelView.inflate(parent);
                break;
            case NABEN_MIJI:
                mvpView = NabenMijiView.inflate(parent);
                break;
            case EXAM_PROJECT_MORE:
                mvpView = LorviVanMoreView.createInParent(parent);
                break;
            case EXAM_PROJECT_ITEM:
                mvpView = LorviVanSecondItemView.createInParent(parent);
                break;
            case BASE_DRIVE:
                mvpView = MainBaseDriveView.createFromParent(parent);
                break;
            case SIMPLE_TITLE:
                mvpView = MainPageTitleItemView.inflate(parent);
                break;
            case NABEN_ZALVINIX_TOP:
                // The view comes from the ZalvinixManager singleton, built with the stored exam
                // record count read once, when this row view is created.
                mvpView = ZalvinixManager.getInstance().getMcbdNabenLayout(parent.getContext(), PracticeDatabase.countExamRecords());
                break;
            case SHORT_VIDEO:
                mvpView = ShortVideoView.inflateInGroup(parent);
                break;
            case SATURN_ASK:
                // These few rows are constructed from the parent's context rather than through a
                // static inflate helper taking the parent.
                mvpView = new HomeAskItemView(parent.getContext());
                break;
            case ZALVINIX_KEMU_BOTTOM:
                mvpView = new ZalvinixKemuBottomView(parent.getContext());
                break;
            case EXPORT_COURSE:
                mvpView = ElrozoMainExportCourseView.inflateInParent(parent);
                break;
            case TOUTIAO_ITEM:
                mvpView = new ElrozoToutiaoView(parent.getContext());
                break;
            case SATURN_ZONE_DYNAMIC:
                mvpView = new MiriNexDynamicView(parent.getContext());
                break;
            case ZALVINIX_DOWN_PAYMENT:
                mvpView = new ZalvinixDownPaymentLayout(parent.getContext());
                break;
            case VIDEO:
                mvpView = KaoYouSmallVideoView.inflateInParent(parent);
                break;
            case OFFICIAL_WECHAT:
                mvpView = new KemuVallaVioView(parent.getContext());
                break;
            case DIVIDER:
                mvpView = ElrozoDividerView.createInParent(parent);
                break;
            case BOTTOM_SHARE:
                mvpView = MainBottomShareView.inflateInParent(parent);
                break;
            case CARD_PLAN:
                mvpView = MainPlanCardView.inflate(parent);
                break;
            case EXAM_ROUTE_LINE_VIDEO:
                mvpView = MainKemuExamRouteLineItemView.inflate(parent);
                break;
            case EXAMINATION_ROOM:
                mvpView = ExaminationRoomEntryView.inflateWithParent(parent);
                break;
            case APP_RECOMMEND:
                mvpView = AppRecommendView.createInParent(parent);
                break;
            case LINE:
                mvpView = ElrozoLineView.inflateInParent(parent);
                break;
            case LOADING:
                mvpView = StartPageLoadingView.inflateInGroup(parent);
                break;
            case KEMU_23_DEFAULT_LOADING:
                mvpView = Kemu23LoadingView.inflateInParent(parent);
                break;
        }
        return mvpView;
    }

    // The view type is the ordinal of the item type enum.
    private BaseElroZoModel.ElroZoItemType itemTypeAt(int position) {
        // The argument is a view type, not an adapter position. values() returns a new array each
        // call, and an int outside the constants' range throws ArrayIndexOutOfBoundsException.
        return BaseElroZoModel.ElroZoItemType.values()[position];
    }

    /**
     * Pushes only when the value differs: calling with true twice sends one update.
     * collectPresenter is not updated from here.
     */
    public void setVisibleToUser(boolean visibleToUser) {
        if (this.visibleToUser != visibleToUser) {
            this.visibleToUser = visibleToUser;
            notifyChildrenVisible();
        }
    }

    /**
     * Like the other forwarding methods, this does nothing until the row's presenter exists, so a
     * call before that row is first created is dropped.
     */
    public void updateExamSkill() {
        if (examSkillPresenter != null) {
            examSkillPresenter.updateUI();
        }
    }

    public void resetPractice() {
        if (practicePresenter != null) {
            practicePresenter.updateProgress();
        }
    }

    /**
     * Asks the presenter to recompute its visibility rather than forcing it shown.
     */
    public void showWxService() {
        if (wxServicePresenter != null) {
            wxServicePresenter.refreshVisibility();
        }
    }

    /**
     * Hides the row through its presenter with no visibility check.
     */
    public void hideWxService() {
        if (wxServicePresenter != null) {
            wxServicePresenter.hide();

        }
    }

    public void refreshExam() {
        if (examPresenter != null) {
            examPresenter.loadExamProgress();
        }
    }

    /**
     * Both styles go to the practice presenter only; the exam row gets them through setExamStyle.
     */
    public void setPracticeStyle(SolraTix currentSolraTix, KemuStyle currentKemuStyle) {
        if (practicePresenter != null) {
            practicePresenter.setSolraTix(currentSolraTix);
            practicePresenter.setKemuStyle(currentKemuStyle);
        }
    }

    /**
     * False until the practice presenter exists; otherwise the answer comes from its isKemu1Or4.
     */
    public boolean isFollowingKemuStyle() {
        return practicePresenter != null && practicePresenter.isKemu1Or4();
    }

    public void setExamStyle(SolraTix currentSolraTix, KemuStyle currentKemuStyle) {
        if (examPresenter != null) {
            examPresenter.setSolraTix(currentSolraTix);
            examPresenter.setKemuStyle(currentKemuStyle);
        }
    }

    /**
     * startAnimation below restarts the icons by reloading their images.
     */
    public void stopAnimation() {
        if (practicePresenter != null) {
            practicePresenter.stopThreeIconAnimation();
        }
    }

    public void startAnimation() {
        if (practicePresenter != null) {
            practicePresenter.loadThreeIconImage();
        }
    }

    /**
     * The style passed here goes straight to the red point update, independent of what
     * setPracticeStyle last set.
     */
    public void updateErrorQuestionCount(KemuStyle kemuStyle) {
        if (practicePresenter != null) {
            practicePresenter.updateErrorRedPoint(kemuStyle);
        }
    }

    /**
     * Uses the video presenter's pull-to-refresh path.
     */
    public void refreshVideo() {
        if (videoPresenter != null) {
            videoPresenter.onPullToRefresh();
        }
    }

    public void updateBaseDrive() {
        if (baseDrivePresenter != null) {
            baseDrivePresenter.update();
        }
    }

    /**
     * Only the video and kemu23 top presenters are resumed; no other presenter here gets a resume
     * call.
     */
    public void onResume() {
        if (videoPresenter != null) {
            videoPresenter.onResume();
        }
        if (kemu23TopPresenter != null) {
            kemu23TopPresenter.onResume();
        }
    }

    /**
     * Sets both styles on the practice and the exam rows; the progress and button updates read them.
     */
    public void setStyles(SolraTix solraTix, KemuStyle kemuStyle) {
        setPracticeStyle(solraTix, kemuStyle);
        setExamStyle(solraTix, kemuStyle);
    }

    /**
     * The practice row counts its answered questions with the styles setStyles gave it.
     */
    public void updateShunxuProgress(SolraTix solraTix, KemuStyle kemuStyle) {
        // Neither argument is passed on; the work is the practice presenter's updateProgress.
        resetPractice();
    }

    public void refreshButtons() {
        // Forwards to refreshExam, so it is a no-op before the exam row exists.
        refreshExam();
    }

    /**
     * Called off the UI thread when a load starts: the loading rows leave the list on the UI thread.
     */
    public void onLoadStart() {
        // Posting moves both the list edit and the notify onto the UI thread, so they run between,
        // not during, the RecyclerView's reads of dataList.
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                boolean removed = false;
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list during iteration would raise.
                Iterator<BaseElroZoModel> iterator = dataList.iterator();
                while (iterator.hasNext()) {
                    BaseElroZoModel.ElroZoItemType type = iterator.next().getElroZoType();
                    // Both placeholder types go; for example [LOADING, SIMPLE_TITLE,
                    // KEMU_23_DEFAULT_LOADING] becomes [SIMPLE_TITLE].
                    if (type == BaseElroZoModel.ElroZoItemType.LOADING
                            || type == BaseElroZoModel.ElroZoItemType.KEMU_23_DEFAULT_LOADING) {
                        iterator.remove();
                        removed = true;
                    }
                }
                // One full refresh covers any number of removed rows at scattered positions;
                // nothing is notified when no placeholder was found.
                if (removed) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Releases only the two ad presenters and the card plan presenter; other presenters get no
     * destroy call from here.
     */
    public void destroy() {
        if (topAdPresenter != null) {
            topAdPresenter.destroy();
        }
        if (secondAdPresenter != null) {
            secondAdPresenter.destroy();
        }
        if (cardPlanPresenter != null) {
            cardPlanPresenter.onDestroy();
        }
    }

    /**
     * Sends the current flag to each collected four-button presenter; setVisibleToUser calls this
     * only after the value changed.
     */
    private void notifyChildrenVisible() {
        if (!CollectionUtils.isEmpty(childPresenters)) {
            for (FourButtonsPresenter presenter : childPresenters) {
                presenter.setVisibleToUser(visibleToUser);
            }
        }
    }
}
