/*
 * Drives the filter panel of the apply screen: it loads a FilterModel from ApplyDataManager, then
 * fills grids of selectable cells for teach types, labels, market types, course classes and
 * counties. Each grid keeps its SelectLinearLayout rows in a list, so submit can read the
 * on-screen selection back into the models' select flags, while clear only resets the views.
 * Submit passes the selection to the registered listener, notifies ApplyDataManager, sends a local
 * broadcast, finishes the activity and logs the chosen values. bind must run first, since it sets
 * selectModel and starts the load that fills the row lists.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.apply.ApplyDataManager;
import cn.callalin.android.mars.student.refactor.business.apply.ApplyTracker;
import cn.callalin.android.mars.student.refactor.business.apply.model.BaseFilterModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.FilterModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.PreferentialActivityModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyFilterContentView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.MarsStudentLabelSelectorView;
import cn.callalin.android.mars.student.refactor.common.widget.ValueTextView;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jiakaokeyi.app.good.R;
import json.JsonUtils;
import app.location.CityLocationManager;
import app.booking.StatLogger;

public class ApplyFilterContentPresenter extends BasePresenter<ApplyFilterContentView, BaseModel> {
    private static final int COLUMN_COUNT = 2;
    private static final String LABEL_KEY = "str1";
    private static final String MARKET_TYPE_KEY = "str2";
    private static final String TEACH_TYPE_KEY = "str3";
    private static final String COUNTY_KEY = "str4";
    private static final String COURSE_CLASS_KEY = "str5";
    private Activity activity;
    /**
     * The broadcast gets true only when submit finds no selected cell or label: submit and clear
     * set it to true, and each selected item the collect methods find sets it back to false.
     */
    private boolean clearFilter;
    /**
     * This list and the other three Layouts lists each hold the row containers bindFilterLayout
     * made for one grid; collectSelection and resetSelection walk them, so they must match the
     * rows on screen.
     */
    private List<SelectLinearLayout> courseTypeLayouts;
    private List<SelectLinearLayout> countyLayouts;
    private FilterModel filterModel;
    private LayoutInflater inflater;
    private List<LabelModel> labelList;
    private List<SelectLinearLayout> marketTypeLayouts;
    private OnFilterSubmitListener submitListener;
    private List<SelectLinearLayout> teachTypeLayouts;
    /**
     * Taken from ApplyDataManager in bind; submit sends this instance in the broadcast and reads
     * its favor and type for tracking.
     */
    private SelectModel selectModel = null;
    /**
     * Ids of the three cells inside one inflated selector row; bindFilterLayout indexes this array
     * with the cell position 0 to 2, so a row holds at most three items.
     */
    private int[] valueTextIds = {R.id.value_text1, R.id.value_text2, R.id.value_text3};

    /**
     * Receives the selection when the submit button is pressed; it is called only if one was set.
     */
    interface OnFilterSubmitListener {
        void onSubmit(SelectModel selectModel);
    }

    /**
     * The four row lists start empty, so clear and resetSelection can run before any data is
     * bound; the inflater uses the view's context.
     */
    public ApplyFilterContentPresenter(ApplyFilterContentView view, Activity activity) {
        super(view);
        this.teachTypeLayouts = new ArrayList();
        this.courseTypeLayouts = new ArrayList();
        this.countyLayouts = new ArrayList();
        this.marketTypeLayouts = new ArrayList();
        this.clearFilter = false;
        this.activity = activity;
        this.inflater = LayoutInflater.from(view.getContext());
    }

    public void setSubmitListener(OnFilterSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void bind(BaseModel model) {
        this.view.setVisibility(View.VISIBLE);
        // Read before the filters load; submit later uses this instance for the broadcast and
        // tracking.
        this.selectModel = ApplyDataManager.INSTANCE.getSelectModel();
        // Swallow clicks so they do not reach the views underneath
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        this.view.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplyFilterContentPresenter.this.submit();
            }
        });
        loadFilterData();
    }

    /**
     * Hands the getFilterModel call to CallalinConfig.execute and posts the binding back through
     * UiThreadUtils.post, because the bind methods touch views. The result is stored in
     * filterModel before the post, and nothing is bound when it is null.
     */
    private void loadFilterData() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                ApplyFilterContentPresenter.this.filterModel = ApplyDataManager.INSTANCE.getFilterModel();
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ApplyFilterContentPresenter.this.filterModel != null) {
                            // The city name is read at bind time and shown as the heading of the
                            // county section.
                            String city = CityLocationManager.getInstance().getCityName();
                            ApplyFilterContentPresenter.this.bindTeachTypes();
                            ApplyFilterContentPresenter.this.bindLabels();
                            ApplyFilterContentPresenter.this.bindMarketTypes();
                            ApplyFilterContentPresenter.this.bindCourseTypes();
                            ApplyFilterContentPresenter.this.bindCounty(city);
                        }
                    }
                });
            }
        });
    }

    /**
     * Unlike the other grids, course classes are not filtered by isEnable, so disabled items still
     * get cells, drawn disabled through setEnabled. The title and list are hidden when the list is
     * missing or empty.
     */
    private void bindCourseTypes() {
        FilterModel filterModel = this.filterModel;
        if (filterModel != null && CollectionUtils.isNotEmpty(filterModel.getCourseClassList())) {
            List<FilterModel.CourseClassListModel> classifyItemModels = this.filterModel.getCourseClassList();
            List<BaseFilterModel> models = new ArrayList<>();
            models.addAll(classifyItemModels);
            this.view.getTvCourseType().setVisibility(View.VISIBLE);
            this.view.getCourseTypeList().setVisibility(View.VISIBLE);
            bindFilterLayout(this.view.getCourseTypeList(), models, this.courseTypeLayouts);
            return;
        }
        this.view.getTvCourseType().setVisibility(View.GONE);
        this.view.getCourseTypeList().setVisibility(View.GONE);
    }

    /**
     * Does nothing until filterModel has loaded. The order matters: the collect calls first write
     * the on-screen selection into the models and settle clearFilter, and only then do the
     * listener, the broadcast and log run, all of which read that state.
     */
    private void submit() {
        FilterModel filterModel = this.filterModel;
        if (filterModel != null) {
            this.clearFilter = true;
            collectSelection(filterModel.getTeachTypeModelList(), this.teachTypeLayouts);
            collectSelection(this.filterModel.getCountyList(), this.countyLayouts);
            collectSelection(this.filterModel.getMarketTypeList(), this.marketTypeLayouts);
            collectSelection(this.filterModel.getCourseClassList(), this.courseTypeLayouts);
            collectLabelSelection();
            OnFilterSubmitListener onFilterSubmitListener = this.submitListener;
            if (onFilterSubmitListener != null) {
                // The listener receives the result of JsonUtils.deepCopy, not the held
                // selectModel; favor and type are tracked only when a listener is set.
                onFilterSubmitListener.onSubmit(JsonUtils.deepCopy(this.selectModel, SelectModel.class));
                ApplyTracker.trackFilterFavor(this.selectModel.getFavor());
                ApplyTracker.trackFilterType(this.selectModel.getType());
            }
            ApplyDataManager.INSTANCE.notifyDataSetChanged();
            Intent broadcast = new Intent();
            // The action is whatever getFrom returns, so only receivers registered for that action
            // see select_model and clear_filter.
            broadcast.setAction(this.selectModel.getFrom());
            broadcast.putExtra("select_model", this.selectModel);
            broadcast.putExtra("clear_filter", this.clearFilter);
            LocalBroadcastManager.getInstance(this.view.getContext()).sendBroadcast(broadcast);
            this.activity.finish();
            // log runs after finish is requested; it reads only filterModel, whose flags the
            // collect calls have already updated.
            log();
        }
    }

    private void log() {
        FilterModel filterModel = this.filterModel;
        if (filterModel != null) {
            HashMap<String, Object> eventParam = new HashMap<>();
            // This literal is the same key as LABEL_KEY.
            appendSelectedValues(eventParam, filterModel.getLabelList(), "str1");
            appendSelectedValues(eventParam, filterModel.getMarketTypeList(), MARKET_TYPE_KEY);
            appendSelectedValues(eventParam, filterModel.getTeachTypeModelList(), TEACH_TYPE_KEY);
            appendSelectedValues(eventParam, filterModel.getCountyList(), COUNTY_KEY);
            appendSelectedValues(eventParam, filterModel.getCourseClassList(), COURSE_CLASS_KEY);
            StatLogger.logEventWithCommon("evtetec201605", "报名首页筛选", eventParam);
        }
    }

    /**
     * Gathers getValue of each selected item into a list and stores it under paramName as a JSON
     * array string; selected values A and C give ["A","C"]. A null list or no selected item leaves
     * the key out.
     */
    private void appendSelectedValues(Map<String, Object> eventParam, List<? extends BaseFilterModel> filterList, String paramName) {
        if (filterList != null) {
            List<String> selectedValues = new ArrayList<>();
            for (BaseFilterModel filterModel : filterList) {
                if (filterModel.isSelect()) {
                    selectedValues.add(filterModel.getValue());
                }
            }
            if (CollectionUtils.isNotEmpty(selectedValues)) {
                eventParam.put(paramName, JSON.toJSONString(selectedValues));
            }
        }
    }

    /**
     * Disabled teach types are dropped from a working list before binding, and if none remain the
     * title and grid are hidden. A missing or empty source list leaves visibility unchanged.
     */
    private void bindTeachTypes() {
        FilterModel filterModel = this.filterModel;
        if (filterModel != null && CollectionUtils.isNotEmpty(filterModel.getTeachTypeModelList())) {
            List<FilterModel.TeachTypeModel> teachTypeModelList = this.filterModel.getTeachTypeModelList();
            List<BaseFilterModel> models = new ArrayList<>();
            models.addAll(teachTypeModelList);
            removeDisabled(models);
            if (CollectionUtils.isEmpty(models)) {
                this.view.getTvTitleTeachType().setVisibility(View.GONE);
                this.view.getTeachTypeList().setVisibility(View.GONE);
                return;
            }
            this.view.getTvTitleTeachType().setVisibility(View.VISIBLE);
            this.view.getTeachTypeList().setVisibility(View.VISIBLE);
            bindFilterLayout(this.view.getTeachTypeList(), models, this.teachTypeLayouts);
        }
    }

    /**
     * Binds the enabled counties and shows the title with cityName; when the list is missing or
     * every county is disabled it returns without touching visibility.
     */
    private void bindCounty(String cityName) {
        FilterModel filterModel = this.filterModel;
        if (filterModel != null && CollectionUtils.isNotEmpty(filterModel.getCountyList())) {
            List<FilterModel.CountyListModel> countyList = this.filterModel.getCountyList();
            List<BaseFilterModel> models = new ArrayList<>();
            models.addAll(countyList);
            removeDisabled(models);
            if (CollectionUtils.isEmpty(models)) {
                return;
            }
            this.view.getCountyTitle().setVisibility(View.VISIBLE);
            this.view.getCityName().setVisibility(View.VISIBLE);
            this.view.getCityName().setText(cityName);
            this.view.getCountyList().setVisibility(View.VISIBLE);
            bindFilterLayout(this.view.getCountyList(), models, this.countyLayouts);
        }
    }

    /**
     * When every market type is disabled, the old rows are removed from the view and
     * marketTypeLayouts is cleared too, so collectSelection and resetSelection no longer reach
     * stale cells; then the section is hidden.
     */
    private void bindMarketTypes() {
        FilterModel filterModel = this.filterModel;
        if (filterModel != null && CollectionUtils.isNotEmpty(filterModel.getMarketTypeList())) {
            List<PreferentialActivityModel> preferentialActivityModels = this.filterModel.getMarketTypeList();
            List<BaseFilterModel> models = new ArrayList<>();
            models.addAll(preferentialActivityModels);
            removeDisabled(models);
            if (CollectionUtils.isEmpty(models)) {
                this.view.getPreferentialActivityList().removeAllViews();
                this.marketTypeLayouts.clear();
                this.view.getTitlePreferentialActivity().setVisibility(View.GONE);
                this.view.getPreferentialActivityList().setVisibility(View.GONE);
                return;
            }
            this.view.getTitlePreferentialActivity().setVisibility(View.VISIBLE);
            this.view.getPreferentialActivityList().setVisibility(View.VISIBLE);
            bindFilterLayout(this.view.getPreferentialActivityList(), models, this.marketTypeLayouts);
        }
    }

    /**
     * Removes through the iterator, since removing inside a for-each loop would throw
     * ConcurrentModificationException.
     */
    private void removeDisabled(List<BaseFilterModel> models) {
        if (!CollectionUtils.isEmpty(models)) {
            Iterator<BaseFilterModel> iterator = models.iterator();
            while (iterator.hasNext()) {
                BaseFilterModel selectItemModel = iterator.next();
                if (!selectItemModel.isEnable()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Removes labels whose isDisPlay is false from the list getLabelList returned and keeps that
     * list in labelList, which bindLabelViews and collectLabelSelection use. The label layout is
     * hidden when nothing is left.
     */
    private void bindLabels() {
        FilterModel filterModel = this.filterModel;
        if (filterModel != null && CollectionUtils.isNotEmpty(filterModel.getLabelList())) {
            this.labelList = this.filterModel.getLabelList();
            Iterator<LabelModel> iterator = this.labelList.iterator();
            while (iterator.hasNext()) {
                LabelModel labelModel = iterator.next();
                if (!labelModel.isDisPlay()) {
                    iterator.remove();
                }
            }
            if (CollectionUtils.isEmpty(this.labelList)) {
                this.view.getLayoutLabel().setVisibility(View.GONE);
            } else {
                this.view.getLayoutLabel().setVisibility(View.VISIBLE);
                bindLabelViews(this.view.getLayoutLabel());
            }
        }
    }

    // Lays the items out in rows of three selector cells
    private void bindFilterLayout(LinearLayout parent, List<BaseFilterModel> filterModels, List<SelectLinearLayout> layouts) {
        if (!CollectionUtils.isEmpty(filterModels)) {
            // Old rows and their list entries are dropped first, so a rebind leaves no stale cells
            // behind.
            parent.removeAllViews();
            layouts.clear();
            int i = 0;
            while (i < filterModels.size()) {
                // Each pass takes up to three items: seven items give rows for indices 0 to 2, 3
                // to 5 and 6, so the last row fills only its first cell.
                int end = i + 3 <= filterModels.size() ? i + 3 : filterModels.size();
                FrameLayout layout = (FrameLayout) this.inflater.inflate(R.layout.mars_student__apply_selector, null);
                SelectLinearLayout layoutType = (SelectLinearLayout) layout.findViewById(R.id.layout_type);
                // Each row's SelectLinearLayout is kept so collectSelection and resetSelection can
                // reach its cells later.
                layouts.add(layoutType);
                int j = 0;
                for (int k = i; k < end; k++) {
                    // j restarts at 0 for each row and picks one of the three cell ids.
                    ValueTextView valueTextView = (ValueTextView) layout.findViewById(this.valueTextIds[j]);
                    BaseFilterModel selectItemModel = filterModels.get(k);
                    valueTextView.setVisibility(View.VISIBLE);
                    valueTextView.setText(selectItemModel.getValue());
                    valueTextView.setValue(selectItemModel.getValue());
                    valueTextView.setEnabled(selectItemModel.isEnable());
                    // The model is stored as the tag so collectSelection can write the cell's
                    // selected state back into it.
                    valueTextView.setTag(selectItemModel);
                    valueTextView.setSelected(selectItemModel.isSelect());
                    // Preselected cells are registered with the row, so resetSelection can find
                    // them in multi-select mode.
                    if (layoutType.getCurrentSelectViews() != null && selectItemModel.isSelect()) {
                        layoutType.getCurrentSelectViews().add(valueTextView);
                    }
                    j++;
                }
                parent.addView(layout);
                i += 3;
            }
        }
    }

    // Places the labels in a two-column grid
    private void bindLabelViews(RelativeLayout layoutLabel) {
        if (!CollectionUtils.isEmpty(this.labelList)) {
            layoutLabel.removeAllViews();
            // Each label cell takes a 171 dp by 57 dp slot, converted to pixels.
            int height = DimensionUtils.dip2px(57.0f);
            int width = DimensionUtils.dip2px(171.0f);
            for (int i = 0; i < this.labelList.size(); i++) {
                LabelModel labelModel = this.labelList.get(i);
                if (labelModel.isDisPlay()) {
                    final MarsStudentLabelSelectorView labelView = MarsStudentLabelSelectorView.inflateFromParent(layoutLabel);
                    // Position i maps to row i/2 and column i%2; i = 3 gives row 1, column 1, so
                    // margins of 57 dp from the top and 171 dp from the left.
                    int row = i / 2;
                    int column = i % 2;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
                    params.topMargin = row * height;
                    params.leftMargin = column * width;
                    labelView.getTvLabel1().setText(labelModel.getLabelDetail());
                    labelView.getTvLabel1().setValue(labelModel.getLabelDetail());
                    // The text view's tag holds getLabel as an Integer, while labelView's own tag
                    // holds the LabelModel that collectLabelSelection reads back.
                    labelView.getTvLabel1().setTag(Integer.valueOf(labelModel.getLabel()));
                    labelView.getIvLabel1().displayImage(labelModel.getIconUrl(), -1);
                    labelView.setEnabled(labelModel.isDisPlay());
                    labelView.getTvLabel1().setEnabled(labelModel.isDisPlay());
                    labelView.setSelected(labelModel.isSelect());
                    labelView.setTag(labelModel);
                    layoutLabel.addView(labelView, params);
                    if (labelModel.isDisPlay()) {
                        labelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A click only flips the view's selected state; the model is
                                // updated on submit.
                                labelView.setSelected(!labelView.isSelected());
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * True while the panel view is VISIBLE; bind sets it visible and hide sets it GONE.
     */
    public boolean isShow() {
        return this.view.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        this.view.setVisibility(View.GONE);
    }

    /**
     * Reads each child of the label layout, relying on bindLabelViews having tagged every child
     * with its LabelModel, and copies the child's selected state into that model.
     */
    private void collectLabelSelection() {
        if (!CollectionUtils.isEmpty(this.labelList)) {
            int size = this.view.getLayoutLabel().getChildCount();
            for (int i = 0; i < size; i++) {
                View childAt = this.view.getLayoutLabel().getChildAt(i);
                BaseFilterModel selectItemModel = (BaseFilterModel) childAt.getTag();
                selectItemModel.setSelect(childAt.isSelected());
                if (selectItemModel.isSelect()) {
                    this.clearFilter = false;
                }
            }
        }
    }

    /**
     * models is only checked for emptiness; the states written come from the tags on each row's
     * children, so the matching row list must have been filled by bindFilterLayout. Children
     * without a BaseFilterModel tag are skipped.
     */
    private void collectSelection(List<? extends BaseFilterModel> models, List<SelectLinearLayout> layouts) {
        if (!CollectionUtils.isEmpty(models)) {
            int n = layouts.size();
            for (int i = 0; i < n; i++) {
                SelectLinearLayout layoutType = layouts.get(i);
                int size = layoutType.getChildCount();
                for (int j = 0; j < size; j++) {
                    View labelContainer = layoutType.getChildAt(j);
                    if (labelContainer.getTag() != null && (labelContainer.getTag() instanceof BaseFilterModel)) {
                        BaseFilterModel selectItemModel = (BaseFilterModel) labelContainer.getTag();
                        selectItemModel.setSelect(labelContainer.isSelected());
                        if (selectItemModel.isSelect()) {
                            this.clearFilter = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only clears the views' selected states and the rows' remembered selections; the models keep
     * their select flags until submit collects again. A statistics event is also logged.
     */
    public void clear() {
        this.clearFilter = true;
        resetSelection(this.marketTypeLayouts);
        resetSelection(this.teachTypeLayouts);
        resetSelection(this.countyLayouts);
        resetSelection(this.courseTypeLayouts);
        resetLabelSelection();
        StatLogger.logEvent("evtetec201605", "更多筛选-清空筛选条件");
    }

    /**
     * Multi-select rows unselect every remembered view and empty that list; single-select rows
     * unselect and forget their one current view.
     */
    private void resetSelection(List<SelectLinearLayout> layouts) {
        for (SelectLinearLayout layout : layouts) {
            if (layout.isMultiSelect()) {
                if (layout.getCurrentSelectViews() != null) {
                    for (View v : layout.getCurrentSelectViews()) {
                        v.setSelected(false);
                    }
                    layout.getCurrentSelectViews().clear();
                }
            } else if (layout.getCurrentSelectView() != null) {
                layout.getCurrentSelectView().setSelected(false);
                layout.setCurrentSelectView(null);
            }
        }
    }

    /**
     * Unselects every child of the label layout, whether or not labelList is set.
     */
    private void resetLabelSelection() {
        int size = this.view.getLayoutLabel().getChildCount();
        for (int i = 0; i < size; i++) {
            this.view.getLayoutLabel().getChildAt(i).setSelected(false);
        }
    }
}
