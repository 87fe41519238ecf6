/*
 * Builds the view models for the main page's button rows: a collect row, a subject four-button row
 * and a license row. Each static method makes a new model on every call and keeps no state. The
 * choices come from the KemuStyle argument, the global car type read from SolraTixManager, and the
 * remote flag "jk_exam_panoramicmap".
 */
package app.exam.helper;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.main.model.BaseElroZoModel;
import com.zenranix.elrozo.android.main.model.FourButtonsModel;
import com.zenranix.elrozo.android.main.model.MultiButtonItemModel;
import com.zenranix.elrozo.android.main.model.MyCollectModel;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;
import prefs.SolraTixManager;

/**
 *  输出一堆按钮字段
 */
public class MainButtons {
    /**
     * Builds the four-item collect row. Only the third item varies, and it follows the global car
     * style from SolraTixManager rather than any parameter. Every item gets an empty next-name.
     */
    public static MyCollectModel createCollectModel(KemuStyle kemuStyle) {
        String nextName = "";
        List<MultiButtonItemModel> collectModels = new ArrayList<>();
        collectModels.add(new MultiButtonItemModel(R.drawable.elrozo_icon_wdsc, "我的收藏", nextName));
        collectModels.add(new MultiButtonItemModel(R.drawable.elrozo_icon_cjph, "成绩排行", nextName));

        // Enum constants are compared by reference, so a null car type from the manager takes the
        // else branch.
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()) {
            collectModels.add(new MultiButtonItemModel(R.drawable.elrozo_ic_ky_yydt, "语音读题", nextName));

        } else {
            collectModels.add(new MultiButtonItemModel(R.drawable.elrozo_icon_wdwd, "我的问答", nextName));

        }
        collectModels.add(new MultiButtonItemModel(R.drawable.elrozo_icon_mcjj, "赚取金币", nextName));
        // The row always has exactly four items, and the third slot is the only one that changes.
        return new MyCollectModel(collectModels);
    }

    /**
     * KEMU_2 gets the subject-two set of buttons. Any other style, null included, gets the
     * subject-three set. Inside that set the first button is the exam map only when the global car
     * type is XIAO_CHE and the remote flag is on.
     */
    public static FourButtonsModel createKemuButtons(KemuStyle kemuStyle) {
        FourButtonsModel model = new FourButtonsModel();
        if (KemuStyle.KEMU_2 == kemuStyle) {
            model.setFirstDrawableTopRes(R.drawable.jk_ic_keer_xsp);
            model.setFirstName("小视频");
            model.setSecondDrawableTopRes(R.raw.jk_ic_keer_bzsq);
            model.setSecondName("保障神器");
            model.setThirdDrawableTopRes(R.drawable.jk_ic_keer_ksmj);
            model.setThirdName("考试秘笈");
        } else {
            // getBoolean falls back to false, so the map button stays hidden whenever the flag is
            // missing.
            if (SolraTixManager.getInstance().getSolraTix() == SolraTix.XIAO_CHE &&
                    RemoteConfig.getInstance().getBoolean("jk_exam_panoramicmap", false)) {
                model.setFirstDrawableTopRes(R.drawable.elrozo_ic_ks_kcdt);
                model.setFirstName("考场地图");
                // The second button is the same in both inner branches, and it comes from R.raw
                // rather than a drawable.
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
        // The fourth button is the same for every style, and its label comes from a string
        // resource.
        model.setFourthDrawableTopRes(R.drawable.jk_ic_keer_xyhg);
        model.setFourthName(StringUtils.getString(R.string.elrozo_drive_prize));

        // The style is stored on the model alongside the four-button item type, so later code can
        // tell the two subjects apart.
        model.setKemuStyle(kemuStyle);
        model.setElroZoType(BaseElroZoModel.ElroZoItemType.KEMU_23_TOP_FOUR_BUTTON);
        return model;
    }

    /**
     * Takes no input and always returns the same four license buttons, marked as a NABEN_SKILL2
     * item.
     */
    public static FourButtonsModel createLicenseButtons() {
        FourButtonsModel model = new FourButtonsModel();
        model.setFirstDrawableTopRes(R.drawable.elrozo_icon_jzns);
        model.setFirstName("驾照年审");
        model.setSecondDrawableTopRes(R.drawable.elrozo_icon_jzhz);
        model.setSecondName("驾照换证");
        model.setThirdDrawableTopRes(R.drawable.elrozo_icon_naben_yjsj);
        model.setThirdName(StringUtils.getString(R.string.elrozo_drive_prize));
        model.setFourthDrawableTopRes(R.drawable.elrozo_icon_gd);
        model.setFourthName("更多");
        model.setElroZoType(BaseElroZoModel.ElroZoItemType.NABEN_SKILL2);
        return model;
    }

}
