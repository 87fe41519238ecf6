/*
 * Builds the practice and mock-exam models for the main practice page, binds them to presenters,
 * and adds progress text and ad icons. loadPracticeProgress binds the practice model at once. It
 * then counts answered questions through CallalinConfig.execute and posts the "answered/total"
 * text back with UiThreadUtils.post. bindAdIcons loads two ad positions and spreads the returned
 * icons, by display order, over a pair of practice models. Every method is static and no state is
 * shared between calls.
 */
package app.exam.helper;

import android.graphics.Color;
import android.util.SparseArray;

import icon.ButtonIcon;
import app.question.PracticeDatabase;
import app.question.QuestionDao;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.main.model.BaseElroZoModel;
import com.zenranix.elrozo.android.main.model.FourButtonsModel;
import com.zenranix.elrozo.android.main.model.PracticeModel;
import com.zenranix.elrozo.android.main.presenter.SubjectPracticePresenter;
import com.zenranix.elrozo.android.main.presenter.SubjectPracticePresenter3;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;

import error.data.ErrorDataStore;
import jiakaokeyi.app.good.R;
import prefs.SolraTixManager;

public class PracticePageBuilder {
    /**
     * The model is bound first with an empty centre sub-text, so the buttons appear before the
     * counts are known. Both runnables capture the presenter, which receives setCenterSubText
     * whenever the posted runnable runs.
     */
    public static void loadPracticeProgress(final SubjectPracticePresenter presenter, final SolraTix solraTix, final KemuStyle kemuStyle) {
        presenter.bind(createSpecialPracticeModel(solraTix, kemuStyle));

        // The error count in createSpecialPracticeModel is read on the calling thread. Only the
        // answered and total counts go through execute.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final String text = formatPracticeProgress(solraTix, kemuStyle);
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.setCenterSubText(text);
                    }
                });
            }
        });
    }

    /**
     * Unlike the practice path, this binds the mock-exam model and adds no progress text.
     */
    public static void loadMockExamItems(SubjectPracticePresenter3 presenter, SolraTix solraTix, KemuStyle kemuStyle) {
        presenter.bind(createMockExamModel(solraTix, kemuStyle));
    }

    /**
     * Picks the same buttons as MainButtons.createKemuButtons, but on a PracticeModel with the
     * large centre button decoration. Returning it as FourButtonsModel relies on PracticeModel
     * being a subtype.
     */
    public static FourButtonsModel createMainPracticeModel(SolraTix solraTix, KemuStyle kemuStyle) {
        PracticeModel model = new PracticeModel();
        if (KemuStyle.KEMU_2 == kemuStyle) {
            model.setFirstDrawableTopRes(R.drawable.jk_ic_keer_xsp);
            model.setFirstName("小视频");
            model.setSecondDrawableTopRes(R.raw.jk_ic_keer_bzsq);
            model.setSecondName("保障神器");
            model.setThirdDrawableTopRes(R.drawable.jk_ic_keer_ksmj);
            model.setThirdName("考试秘笈");
        } else {
            if (SolraTixManager.getInstance().getSolraTix() == SolraTix.XIAO_CHE &&
                    RemoteConfig.getInstance().getBoolean("jk_exam_panoramicmap", false)) {
                model.setFirstDrawableTopRes(R.drawable.elrozo_ic_ks_kcdt);
                model.setFirstName("考场地图");
                model.setSecondDrawableTopRes(R.raw.jk_ic_kesan_light_voice);
                model.setSecondName("灯光语音");
            } else {
                model.setFirstDrawableTopRes(R.drawable.elrozo_ic_kesan_dgyy);
                model.setFirstName("灯光操作");
                model.setSecondDrawableTopRes(R.raw.jk_ic_kesan_light_voice);
                model.setSecondName("灯光语音");
            }
            model.setThirdDrawableTopRes(R.drawable.elrozo_ic_kesan_ksjq);
            model.setThirdName("科三技巧");
        }
        model.setFourthDrawableTopRes(R.drawable.jk_ic_keer_xyhg);
        model.setFourthName(StringUtils.getString(R.string.elrozo_drive_prize));
        model.setShadowDrawableId(R.drawable.main_page_practice_big_button_shadow);
        model.setCenterDrawableId(R.drawable.main_page_practice_big_button);
        model.setCenterPointDrawableId(R.drawable.elrozo_bg_home_lvyd);
        model.setIndicateDrawableId(R.drawable.jk_button_sxlx_kedu);
        // Two fixed colours are parsed here; parseColor throws IllegalArgumentException only on
        // malformed strings.
        model.setCenterProgressColors(new int[]{Color.parseColor("#00E0E5"), Color.parseColor("#0086FA")});

        model.setCenterButtonName("考点练习");
        model.setCenterSubButtonName("");

        model.setSolraTix(solraTix);
        model.setKemuStyle(kemuStyle);
        model.setElroZoType(BaseElroZoModel.ElroZoItemType.KEMU_23_TOP_FOUR_BUTTON);
        return model;
    }

    /**
     * The second button shows a red badge with the stored error count for this style. For example,
     * 7 wrong answers give a badge reading 7.
     */
    public static PracticeModel createSpecialPracticeModel(SolraTix solraTix, KemuStyle kemuStyle) {
        PracticeModel model = new PracticeModel();
        model.setFirstDrawableTopRes(R.drawable.elrozo_icon_zxlx);
        model.setFirstName("专项练习");

        int size = ErrorDataStore.getErrorCount(kemuStyle);
        model.setSecondDrawableTopRes(R.drawable.elrozo_icon_wdct);
        model.setSecondName("我的错题");
        // A count of zero or less leaves the badge fields untouched.
        if (size > 0) {
            model.setShowSecondRedPoint(true);
            model.setSecondRedPointNumber(size);
        }

        model.setThirdDrawableTopRes(R.drawable.elrozo_ic_ky_vip);
        // The same VIP icon fills both third-slot drawable fields.
        model.setThirdDrawableTopRes2(R.drawable.elrozo_ic_ky_vip);
        model.setThirdName(StringUtils.getString(R.string.elrozo_car_vip_name));

        model.setFourthDrawableTopRes(R.drawable.elrozo_icon_sjlx);

        model.setFourthName("随机练习");


        model.setShadowDrawableId(R.drawable.main_page_practice_big_button_shadow);
        model.setCenterDrawableId(R.drawable.main_page_practice_big_button);
        model.setCenterPointDrawableId(R.drawable.elrozo_bg_home_lvyd);
        model.setIndicateDrawableId(R.drawable.jk_button_sxlx_kedu);
        model.setCenterProgressColors(new int[]{Color.parseColor("#00E0E5"), Color.parseColor("#0086FA")});

        model.setCenterButtonName("顺序练习");
        // The sub-name starts empty; loadPracticeProgress replaces it with the progress text
        // later.
        model.setCenterSubButtonName("");

        model.setSolraTix(solraTix);
        model.setKemuStyle(kemuStyle);
        return model;
    }

    /**
     * Joins the answered count and the regular question count with a slash. For example, 120
     * answered out of 1500 gives "120/1500". String.format uses the default locale, which decides
     * how the digits are written.
     */
    public static String formatPracticeProgress(SolraTix solraTix, KemuStyle kemuStyle) {
        int answerCount = PracticeDatabase.countAnsweredCards(solraTix, kemuStyle, 1000);
        int totalCount = QuestionDao.getExamRegularCount(kemuStyle);
        return String.format("%d/%d", answerCount, totalCount);
    }

    /**
     * The two branches test different car types. XIAO_CHE changes the first button, while
     * WANG_YUE_CHE changes only the second button's label, since the second icon never changes. A
     * null car type falls into both else branches.
     */
    public static PracticeModel createMockExamModel(SolraTix solraTix, KemuStyle kemuStyle) {
        PracticeModel model = new PracticeModel();
        if (SolraTix.XIAO_CHE == solraTix) {
            model.setFirstName("驾考讲堂");
            model.setFirstDrawableTopRes(R.drawable.elrozo_ic_ky_kjlx);
        } else {
            model.setFirstName("未做题练习");
            model.setFirstDrawableTopRes(R.drawable.elrozo_ic_ky_wzlx);
        }
        if (SolraTix.WANG_YUE_CHE == solraTix) {
            model.setSecondName("考试技巧");
        } else {
            model.setSecondName("图标技巧");
        }
        model.setSecondDrawableTopRes(R.drawable.elrozo_icon_tbjq);
        model.setThirdDrawableTopRes(R.drawable.elrozo_icon_ntgk);
        model.setThirdName("难题攻克");


        model.setFourthName(StringUtils.getString(R.string.elrozo_drive_prize));
        model.setFourthDrawableTopRes(R.drawable.elrozo_icon_yjsj);

        // Uses the exam-styled shadow, centre, dot, scale and colours instead of the practice
        // ones.
        model.setShadowDrawableId(R.drawable.main_page_exam_big_button_shadow);
        model.setCenterDrawableId(R.drawable.main_page_exam_big_button);
        model.setCenterPointDrawableId(R.drawable.elrozo_bg_home_lyd);
        model.setIndicateDrawableId(R.drawable.jk_button_mnks_kedu);
        model.setCenterProgressColors(new int[]{Color.parseColor("#7EF6D9"), Color.parseColor("#00BEB9")});

        model.setCenterButtonName("模拟考试");
        model.setCenterSubButtonName("");

        model.setSolraTix(solraTix);
        model.setKemuStyle(kemuStyle);
        return model;
    }


    /**
     * Returns icons keyed by display order. Negative orders are skipped. The result is null when
     * there is no result, when the handler list is empty, or when anything throws. If every order
     * is negative, the array is empty but not null.
     */
    private static SparseArray<ButtonIcon> loadTopAdIcons(SolraTix solraTix, KemuStyle kemuStyle) {
        // The ad position depends only on whether the style is KEMU_4.
        int adId = kemuStyle == KemuStyle.KEMU_4 ? 323 : 322;
        AdOptions options = AdOptionsProvider.getDefault().createAdOptions(adId);
        SparseArray<ButtonIcon> icons = null;
        try {
            AdManager.AdResult result = AdManager.getInstance().loadAdResult(options);
            if (result != null && !CollectionUtils.isEmpty(result.getAdItemHandlers())) {
                icons = new SparseArray<>();
                for (AdItemHandler adItemHandler : result.getAdItemHandlers()) {
                    int displayOrder = adItemHandler.getDisplayOrder();
                    // 同一位置只保留第一个广告
                    if (displayOrder >= 0 && icons.indexOfKey(displayOrder) < 0) {
                        icons.put(adItemHandler.getDisplayOrder(), new ButtonIcon(adItemHandler));
                    }
                }
            }
        } catch (Throwable throwable) {
            icons = null;
            LogUtils.info("gzh", "elrozo main page ad is failed");
        }
        return icons;
    }

    /**
     * Same as loadTopAdIcons but for the centre ad positions, again chosen only by KEMU_4.
     */
    private static SparseArray<ButtonIcon> loadCenterAdIcons(SolraTix solraTix, KemuStyle kemuStyle) {
        int adId = kemuStyle == KemuStyle.KEMU_4 ? 331 : 330;
        AdOptions options = AdOptionsProvider.getDefault().createAdOptions(adId);
        SparseArray<ButtonIcon> icons = null;
        try {
            AdManager.AdResult result = AdManager.getInstance().loadAdResult(options);
            if (result != null && !CollectionUtils.isEmpty(result.getAdItemHandlers())) {
                icons = new SparseArray<>();
                for (AdItemHandler adItemHandler : result.getAdItemHandlers()) {
                    int displayOrder = adItemHandler.getDisplayOrder();
                    // 同一位置只保留第一个广告
                    if (displayOrder >= 0 && icons.indexOfKey(displayOrder) < 0) {
                        icons.put(adItemHandler.getDisplayOrder(), new ButtonIcon(adItemHandler));
                    }
                }
            }
        } catch (Throwable throwable) {
            icons = null;
            LogUtils.info("gzh", "elrozo main page ad is failed");
        }
        return icons;
    }


    /**
     * Runs only for XIAO_CHE and only when both models are present. The top icons are interleaved
     * across the two models. The first model gets orders 1, 5, 2 and 6 in slots one to four, and
     * the second gets 3, 7, 4 and 8.
     */
    public static void bindAdIcons(PracticeModel modelGods, PracticeModel modelDevils, SolraTix solraTix, KemuStyle kemuStyle) {
        if (SolraTix.XIAO_CHE != solraTix) {
            return;
        }
        if (modelGods == null || modelDevils == null) {
            return;
        }
        SparseArray<ButtonIcon> topIcons = loadTopAdIcons(solraTix, kemuStyle);
        if (topIcons != null) {
            // SparseArray.get returns null for an absent order, so a missing ad sets that slot's
            // icon to null. For example, with only orders 1 and 3 present, only slot one of each
            // model gets an icon.
            modelGods.setOneIcon(topIcons.get(1));
            modelGods.setTwoIcon(topIcons.get(5));
            modelGods.setThreeIcon(topIcons.get(2));
            modelGods.setFourIcon(topIcons.get(6));

            modelDevils.setOneIcon(topIcons.get(3));
            modelDevils.setTwoIcon(topIcons.get(7));
            modelDevils.setThreeIcon(topIcons.get(4));
            modelDevils.setFourIcon(topIcons.get(8));
        }
        SparseArray<ButtonIcon> centerIcons = loadCenterAdIcons(solraTix, kemuStyle);
        if (centerIcons != null) {
            ButtonIcon centerIconGods = centerIcons.get(1);
            ButtonIcon centerIconDevils = centerIcons.get(2);
            // The centre icons are applied only when orders 1 and 2 are both present, so either
            // both models get one or neither does.
            if (centerIconGods != null && centerIconDevils != null) {
                modelGods.setCenterIcon(centerIconGods);
                modelDevils.setCenterIcon(centerIconDevils);
            }
        }
    }
}
