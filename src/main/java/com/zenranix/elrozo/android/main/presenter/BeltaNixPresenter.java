/*
 * Drives a four-card home panel. The constructor reads one remote config entry into kemu23Model.
 * Each later render fills the cards from a BeltaNixModel, wires one click handler per card, and
 * then lets the remote entry override the first card's icon and texts. The current SolraTix from
 * SolraTixManager and the KemuStyle from KemuStyleManager decide the top mask and whether the
 * remote entry is used, and they are read again on every render and click. Card clicks lead to
 * activities, a URL route, a VIP screen or the ad drive center.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.bbx.DriveParams;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.alibaba.fastjson.JSON;
import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.jupiter.subject.SubjectStatusHelper;
import com.zenranix.elrozo.android.light_voice.activity.BeltaNixActivity;
import com.zenranix.elrozo.android.main.data.ElrozoKemu23BusinessRemoteModel;
import com.zenranix.elrozo.android.main.exam_map.activity.SyriRaEntryActivity;
import com.zenranix.elrozo.android.main.model.BeltaNixModel;
import com.zenranix.elrozo.android.main.view.BeltaNixView;
import com.zenranix.elrozo.android.skill.activity.ExamSkillActivity;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import app.title.TitleHelper;
import app.briromex.PaidVipManager;
import navigation.UrlRouter;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;

public class BeltaNixPresenter extends BasePresenter {

    /**
     * Parsed once in the constructor and never refreshed. It stays null if parsing throws, and
     * every reader checks for null first.
     */
    private ElrozoKemu23BusinessRemoteModel kemu23Model;

    @Override
    public void bind(BaseModel model) {
        // The framework hands over a BaseModel; the cast assumes it is a BeltaNixModel and throws
        // ClassCastException for any other model.
        render((BeltaNixModel) model);
    }

    public BeltaNixPresenter(BeltaNixView view) {
        super(view);
        // Runs before any bind, so kemu23Model is ready when render first reads it.
        loadVipConfig();
    }

    public void render(final BeltaNixModel model) {
        // The top mask shows only for XIAO_CHE and is hidden for every other value, so a re-render
        // after a switch resets it either way.
        if (SolraTixManager.getInstance().getSolraTix() == SolraTix.XIAO_CHE) {
            ((BeltaNixView) view).getTopMask().setVisibility(View.VISIBLE);
        } else {
            ((BeltaNixView) view).getTopMask().setVisibility(View.GONE);
        }
        // Local defaults are written first so that updateFirstCard at the end can overwrite the
        // first card; swapping the two calls would let the defaults discard the remote values.
        fillViews(model);
        ((BeltaNixView) view).getFirstMask().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSyriRa();
            }
        });
        ((BeltaNixView) view).getSecondMask().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The global managers, not the model, pick this branch. Example: with XIAO_CHE and
                // KEMU_2, no purchase, and a remote entry that should show with a non-empty click
                // URL, the click routes to that URL. With an empty URL it falls through to
                // openByKemu, which switches on the model's own KemuStyle instead.
                if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()
                        && KemuStyle.KEMU_2 == KemuStyleManager.getInstance().getKemuStyle()) {
                    if (PaidVipManager.getInstance().hasBoughtKemu23Business()) {
                        PaidVipManager.getInstance().showKe2Vip(((BeltaNixView) view).getContext());
                    } else {
                        if (kemu23Model != null && kemu23Model.shouldShow() && StringUtils.isNotEmpty(kemu23Model.getClickedUrl())) {
                            UrlRouter.openUrl(kemu23Model.getClickedUrl());
                        } else {
                            openByKemu(model);
                        }
                    }
                } else {
                    openByKemu(model);
                }
            }
        });
        ((BeltaNixView) view).getThirdMask().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any style other than KEMU_2, null included, maps to KEMU_3.
                KemuStyle kemuStyle = KemuStyle.KEMU_2 == model.getKemuStyle() ?
                        KemuStyle.KEMU_2 : KemuStyle.KEMU_3;
                ExamSkillActivity.start(((BeltaNixView) view).getContext(), kemuStyle);
            }
        });
        ((BeltaNixView) view).getFourthMask().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().openDriveCenter(new DriveParams(StringUtils.getString(R.string.elrozo_drive_prize)));
            }
        });
        updateFirstCard(model);
    }

    /**
     * KEMU_2 opens the exam-book news page; any other style, null included, opens
     * BeltaNixActivity.
     */
    private void openByKemu(BeltaNixModel model) {
        if (KemuStyle.KEMU_2 == model.getKemuStyle()) {
            openExamBook();
        } else {
            openBeltaNix();
        }
    }

    private void updateFirstCard(BeltaNixModel model) {
        // The remote entry overrides the first card only under the same SolraTix and KemuStyle
        // condition that gates the second card's click; otherwise the values from fillViews stay.
        // The remote icon URL is loaded with the model's first drawable as fallback.
        if (kemu23Model != null && kemu23Model.shouldShow() &&
                SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()
                && KemuStyle.KEMU_2 == KemuStyleManager.getInstance().getKemuStyle()) {
            ((BeltaNixView) view).getFirstLeftImage().displayImage(kemu23Model.getIconUrl(), model.getFirstDrawableRes());
            // Each text falls back to the model value on its own when the remote one is empty, so
            // a remote entry can change just the title or just the subtitle.
            if (StringUtils.isNotEmpty(kemu23Model.getTitle())) {
                ((BeltaNixView) view).getFirstTitle().setText(kemu23Model.getTitle());
            } else {
                ((BeltaNixView) view).getFirstTitle().setText(model.getFirstTitle());
            }
            if (StringUtils.isNotEmpty(kemu23Model.getSubTitle())) {
                ((BeltaNixView) view).getFirstSubTitle().setText(kemu23Model.getSubTitle());
            } else {
                ((BeltaNixView) view).getFirstSubTitle().setText(model.getFirstSubTitle());
            }
        }
    }

    private void loadVipConfig() {
        // An absent key yields the empty default; the null check only guards a null return.
        String data = RemoteConfig.getInstance().getString("jk_kemu2_vip", "");
        if (data != null) {
            try {
                // A parse exception is logged and swallowed, leaving kemu23Model null, so the
                // panel keeps its local defaults.
                kemu23Model = JSON.parseObject(data, ElrozoKemu23BusinessRemoteModel.class);
            } catch (Exception e) {
                LogUtils.error("dev", "jk_kemu2_vip remote data is error");
            }
        }
    }


    private void fillViews(BeltaNixModel model) {
        // A resource id of 0 means there is no label, so the label view is hidden instead of
        // loaded.
        if (model.getFirstDrawableLableRes() != 0) {
            ((BeltaNixView) view).getFirstLeftLableImage().setVisibility(View.VISIBLE);
            ((BeltaNixView) view).getFirstLeftLableImage().setImageResource(model.getFirstDrawableLableRes());
        } else {
            ((BeltaNixView) view).getFirstLeftLableImage().setVisibility(View.GONE);
        }
        ((BeltaNixView) view).getFirstLeftImage().setImageResource(model.getFirstDrawableRes());
        ((BeltaNixView) view).getFirstTitle().setText(model.getFirstTitle());
        ((BeltaNixView) view).getFirstSubTitle().setText(model.getFirstSubTitle());


        // A non-zero GIF id is animated, with the static drawable passed as fallback; 0 shows only
        // the static drawable.
        if (model.getSecondDrawableGif() != 0) {
            ((BeltaNixView) view).getSecondLeftImage().displayGif(model.getSecondDrawableGif(),
                    model.getSecondDrawableRes());
        } else {
            ((BeltaNixView) view).getSecondLeftImage().setImageResource(model.getSecondDrawableRes());
        }
        ((BeltaNixView) view).getSecondTitle().setText(model.getSecondTitle());
        ((BeltaNixView) view).getSecondSubTitle().setText(model.getSecondSubTitle());


        ((BeltaNixView) view).getThirdLeftImage().setImageResource(model.getThirdDrawableRes());
        ((BeltaNixView) view).getThirdTitle().setText(model.getThirdTitle());
        ((BeltaNixView) view).getThirdSubTitle().setText(model.getThirdSubTitle());

        ((BeltaNixView) view).getFourthLeftImage().setImageResource(model.getFourthDrawableRes());
        ((BeltaNixView) view).getFourthTitle().setText(model.getFourthTitle());
        ((BeltaNixView) view).getFourthSubTitle().setText(model.getFourthSubTitle());
    }

    private void openExamBook() {
        // The analytics event is sent before navigation. openSubjectNews is given the current
        // activity from CallalinConfig, so one must exist at click time.
        ElrozoUtils.onEvent("首页-科目二-考试秘籍");
        ElrozoUtils.openSubjectNews(CallalinConfig.getCurrentActivity(), 2, "考试秘籍");
    }

    private void openBeltaNix() {
        SubjectStatusHelper.recordClick();
        ElrozoUtils.onEvent(TitleHelper.homeTitle("灯光操作"));
        // Launched with CallalinConfig's context rather than the current activity, unlike the other
        // entries.
        BeltaNixActivity.Companion.launch(CallalinConfig.getContext());
    }

    /**
     * Needs a current activity from CallalinConfig; it is fetched twice, for the intent and for
     * starting it.
     */
    private void openSyriRa() {
        Intent intent = new Intent(CallalinConfig.getCurrentActivity(), SyriRaEntryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallalinConfig.getCurrentActivity().startActivity(intent);
    }

}
