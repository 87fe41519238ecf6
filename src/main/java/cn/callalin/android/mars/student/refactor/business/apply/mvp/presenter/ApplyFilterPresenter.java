/*
 * Manages the tabs that choose a sort favor on the apply list. Tab positions map one to one onto
 * the favors array, so picking tab i sets favors[i] on ApplyDataManager and, at the footprint
 * position, turns on the fragment's footprint mode. As a registered favor listener it also moves
 * the highlight when the favor changes elsewhere, and selectedIndex tracks which tab is bold.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.graphics.Typeface;

import cn.callalin.android.mars.student.refactor.business.apply.ApplyDataManager;
import cn.callalin.android.mars.student.refactor.business.apply.ApplyFavorListener;
import cn.callalin.android.mars.student.refactor.business.apply.fragment.ApplyFragment;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyFilterView;
import cn.callalin.android.mars.student.refactor.business.school.view.CommonTabItemView;
import cn.callalin.android.mars.student.ui.select.OnItemSelectListener;
import cn.callalin.android.mars.student.ui.select.SelectItem;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import org.jetbrains.annotations.NotNull;

public class ApplyFilterPresenter extends BasePresenter<ApplyFilterView, BaseModel> implements ApplyFavorListener {
    public static final int FOOTPRINT_INDEX = 3;
    private ApplyDataManager applyManager;
    private ApplyFragment fragmentController;
    /**
     * Tab position k uses favors[k]; index 3 is FOOTPRINT, matching FOOTPRINT_INDEX.
     */
    private SelectModel.Favor[] favors = {SelectModel.Favor.RECOMMEND, SelectModel.Favor.NEAR, SelectModel.Favor.THROUGHPUT_RATE, SelectModel.Favor.FOOTPRINT};
    private int selectedIndex = 0;

    public ApplyFilterPresenter(ApplyFilterView view, ApplyFragment frag) {
        super(view);
        this.fragmentController = frag;
        this.applyManager = ApplyDataManager.INSTANCE;
        // Registered in the constructor, so syncFavor can arrive as soon as the presenter exists.
        this.applyManager.addFavorListener(this);
    }

    @Override
    public void bind(BaseModel baseModel) {
        // The recommend tab is selected with the line's animation flag off, the flag is turned
        // back on, and the tab is made bold, matching selectedIndex starting at 0.
        this.view.getOptionRecommend().getLine().setNeedAnim(false);
        this.view.getClassify().selectView(this.view.getOptionRecommend());
        this.view.getOptionRecommend().getLine().setNeedAnim(true);
        this.view.getOptionRecommend().getTv().setTypeface(Typeface.DEFAULT_BOLD);
        this.view.getClassify().setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(SelectItem item) {
                ApplyFilterPresenter.this.onTabSelected(item);
            }
        });
    }

    private void onTabSelected(SelectItem item) {
        // The old tab must be unbolded before selectedIndex is overwritten, because unhighlightTab
        // reads it.
        unhighlightTab();
        this.selectedIndex = item.getPosition();
        // Footprint mode is on only for position 3.
        this.fragmentController.setFootprintMode(this.selectedIndex == 3);
        highlightTab(item.getPosition());
        this.applyManager.setFavor(this.favors[item.getPosition()]);
    }

    private void highlightTab(int position) {
        ((CommonTabItemView) this.view.getClassify().getChildAt(position)).getTv().setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void unhighlightTab() {
        ((CommonTabItemView) this.view.getClassify().getChildAt(this.selectedIndex)).getTv().setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void syncFavor(@NotNull SelectModel selectModel) {
        // Finds the first favor equal to the model's favor whose index is also an existing tab; if
        // that tab is already selected nothing changes, otherwise the selection and bold text move
        // to it. With no match the tabs stay as they are.
        int i = 0;
        while (true) {
            if (i >= this.favors.length) {
                break;
            } else if (this.favors[i] != selectModel.getFavor() || i >= this.view.getClassify().getChildCount()) {
                i++;
            } else if (i != this.selectedIndex) {
                unhighlightTab();
                this.view.getClassify().selectView(this.view.getClassify().getChildAt(i));
                highlightTab(i);
                this.selectedIndex = i;
                return;
            } else {
                return;
            }
        }
    }

    /**
     * Enables or disables every tab view in the row.
     */
    public void setEnableFilter(boolean enable) {
        for (int i = 0; i < this.view.getClassify().getChildCount(); i++) {
            this.view.getClassify().getChildAt(i).setEnabled(enable);
        }
    }
}
