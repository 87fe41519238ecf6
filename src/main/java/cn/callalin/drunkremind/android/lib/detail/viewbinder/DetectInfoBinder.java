/*
 * Renders the inspection-report section of a car detail list. The section is hidden when the
 * DetectInfoItem has no CarInfo; otherwise the ask button is wired first. With no CarDetectInfo it
 * shows a fallback title with all three badges. With a report it shows the report's target, an
 * expandable comment, flag-driven badges and a horizontal strip of per-category pass and fail
 * counts. Tapping a strip entry goes through openDetectReport, which may run a module-install
 * check, and openDetectReportPage and openHtmlPage then launch an HTML5Activity. The Context and
 * FragmentManager passed to the constructor are kept for the binder's lifetime and used by these
 * click handlers after binding.
 */
package cn.callalin.drunkremind.android.lib.detail.viewbinder;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.ParamsMode;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.FreeCallDialogFragment;
import cn.callalin.drunkremind.android.lib.detail.QueryConfigLoader;
import cn.callalin.drunkremind.android.lib.detail.ThrottledClickListener;
import cn.callalin.drunkremind.android.lib.model.entity.DetectInfoItem;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarDetectInfo;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.utils.ModuleInstaller;
import statistics.EventStatistics;
import me.drakeet.multitype.ItemViewBinder;
import optimus.OptimusConstants;
import expandtext.ExpandableTextHelper;

import java.util.List;

public class DetectInfoBinder extends ItemViewBinder {

    /**
     * Only openHtmlPage reads this; when it is null the web page is not launched.
     */
    private Context context;
    /**
     * Used to show FreeCallDialogFragment and passed to the install callback; the ask flow skips
     * the dialog when it is null.
     */
    private FragmentManager fragmentManager;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume this binder is registered only for DetectInfoItem and that the holder
        // came from inflateViewHolder.
        bindViewHolder((DetectInfoViewHolder) holder, (DetectInfoItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public DetectInfoBinder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    protected DetectInfoViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new DetectInfoViewHolder(inflater.inflate(R.layout.optimus__buy_car_detail_detect_info_binder_view, parent, false));
    }

    protected void bindViewHolder(@NonNull final DetectInfoViewHolder holder, @NonNull DetectInfoItem item) {
        final CarInfo carInfo = item.getCarInfo();
        // With no CarInfo only the container's visibility is set; none of the fields or listeners
        // below are rebound.
        if (carInfo == null) {
            holder.detectContainer.setVisibility(View.GONE);
        } else {
            holder.detectContainer.setVisibility(View.VISIBLE);
            // Repeated taps are filtered by ThrottledClickListener. The event, focus clearing and
            // dialog all run inside the config callback, so they happen only once a QueryConfig is
            // delivered.
            holder.askButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The config is looked up with the car id and the fixed argument 7.
                    QueryConfigLoader.loadByCity(carInfo.getId(), 7, new QueryConfigLoader.QueryConfigCallback() {
                        @Override
                        public void onConfigLoaded(QueryConfig config) {
                            EventStatistics.onEvent(CallalinConfig.getContext(), "ershouche-6", "点击质检报告-提问");
                            holder.askEditText.clearFocus();
                            if (fragmentManager != null) {
                                FreeCallDialogFragment.newInstance(carInfo, config).show(fragmentManager, null);
                            }
                        }
                    });
                }
            });
            CarDetectInfo detectInfo = carInfo.detectInfo;
            if (detectInfo == null) {
                // Fallback title is the short name, a space, then "year款 " when year is set or a
                // single space when it is not, then the model name; a null year therefore leaves
                // two spaces before the model.
                holder.carTitleText.setText(carInfo.getDisplayShortName() + " " + (carInfo.year != null ? carInfo.year + "款 " : " ") + carInfo.modelName);
                // Without a report the comment block and strip are hidden, but all three "non-"
                // badges are forced visible.
                holder.detectResultLayout.setVisibility(View.GONE);
                holder.nonAccidentText.setVisibility(View.VISIBLE);
                holder.nonFireText.setVisibility(View.VISIBLE);
                holder.nonBubbleText.setVisibility(View.VISIBLE);
                holder.detectItemsView.setVisibility(View.GONE);
            } else {
                holder.carTitleText.setText(detectInfo.target);
                // The comment block shows only for a non-empty comment, but the text is set either
                // way so that needsExpand can measure it.
                holder.detectResultLayout.setVisibility(StringUtils.isNotEmpty(detectInfo.comment) ? View.VISIBLE : View.GONE);
                holder.resultContentText.setText(detectInfo.comment);
                // needsExpand measures the text that has just been set against 64, so setText must
                // come before it; the helper also receives 64 and 45.
                boolean canExpand = ExpandableTextHelper.needsExpand(holder.resultContentText, 64);
                final ExpandableTextHelper expandHelper = new ExpandableTextHelper(holder.resultContentText, holder.resultActionText, 64, 45);
                holder.resultActionText.setVisibility(canExpand ? View.VISIBLE : View.GONE);
                holder.resultActionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.resultActionText.getPaint().setAntiAlias(true);
                // Every bind starts collapsed, so a recycled row never keeps the previous item's
                // expanded state.
                expandHelper.setExpanded(false);
                // Taps on the content layout toggle only when the text is long enough; otherwise
                // the listener is removed so a recycled row does not toggle short text.
                if (canExpand) {
                    holder.resultContentLayout.setOnClickListener(expandHelper);
                } else {
                    holder.resultContentLayout.setOnClickListener(null);
                }
                // Unlike the fallback branch, each badge here follows its own flag on the report.
                holder.nonAccidentText.setVisibility(detectInfo.nonAccidentCar ? View.VISIBLE : View.GONE);
                holder.nonFireText.setVisibility(detectInfo.nonFireCar ? View.VISIBLE : View.GONE);
                holder.nonBubbleText.setVisibility(detectInfo.nonBubbleCar ? View.VISIBLE : View.GONE);
                // The strip shows only when detectItems has at least one entry.
                holder.detectItemsView.setVisibility(!CollectionUtils.isNotEmpty(detectInfo.detectItems) ? View.GONE : View.VISIBLE);
                // A new adapter is installed on each bind; the strip calls getView once per
                // element with that element's view, data and index.
                holder.detectItemsView.setAdapter(new HorizontalElementView.HEMAdapter() {
                    @Override
                    public void getView(View convertView, Object item, int index) {
                        bindDetectItem(convertView, (CarDetectInfo.DetectItem) item, index);
                    }

                    public void bindDetectItem(View view, CarDetectInfo.DetectItem detectItem, int index) {
                        // A null entry leaves the element view as it was.
                        if (detectItem != null) {
                            TextView detectContentView = view.findViewById(R.id.optimus__tv_detect_item);
                            TextView failedCountView = view.findViewById(R.id.optimus__tv_detect_error);
                            TextView successCountView = view.findViewById(R.id.optimus__tv_detect_ok);
                            detectContentView.setText(detectItem.name);
                            // A null or negative error count hides both counts. Otherwise the
                            // failed count shows only when it is above 0, and the success count
                            // shows total minus error when total is at least error. For error 2
                            // and total 10 the views show "2项" and "8项". For error 0 and total 5
                            // the failed count is hidden and the success count shows "5项". For
                            // error 3 with a null total the success view is INVISIBLE, keeping its
                            // space.
                            if (detectItem.error == null || detectItem.error < 0) {
                                failedCountView.setVisibility(View.GONE);
                                successCountView.setVisibility(View.GONE);
                            } else {
                                failedCountView.setVisibility(detectItem.error > 0 ? View.VISIBLE : View.GONE);
                                failedCountView.setText(detectItem.error + "项");
                                if (detectItem.total == null || detectItem.total < detectItem.error) {
                                    successCountView.setVisibility(View.INVISIBLE);
                                } else {
                                    successCountView.setVisibility(View.VISIBLE);
                                    successCountView.setText((detectItem.total - detectItem.error) + "项");
                                }
                            }
                        }
                    }
                });

                // The strip index of the tapped element becomes the report section passed to
                // openDetectReport.
                holder.detectItemsView.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener() {
                    @Override
                    public void onItemClick(View convertView, List items, Object item, int index) {
                        onDetectItemClick(convertView, items, (CarDetectInfo.DetectItem) item, index);
                    }

                    public void onDetectItemClick(View convertView, List items, CarDetectInfo.DetectItem item, int index) {
                        EventStatistics.onEvent(CallalinConfig.getContext(), "ershouche-6", "点击 质检报告-具体报告");
                        openDetectReport(context, carInfo, index);
                    }
                });
                // The list is handed over last, after the adapter and click listener are in place.
                holder.detectItemsView.setData(detectInfo.detectItems);
            }
        }
    }


    /**
     * Does nothing when context is null. A boolean resource chooses the path: when it is set, a
     * module-install check runs with a URI holding the car id and section; when it is not, the
     * report page opens at once.
     */
    private void openDetectReport(Context context, CarInfo car, int index) {
        if (context != null) {
            EventStatistics.onEvent(context, "optimus", "车源详情-质检报告");
            boolean supportsMoon = context.getResources().getBoolean(R.bool.optimus__car_details_support_moon_download);
            if (supportsMoon) {
                final int section = index;
                final Uri uri = Uri.parse("http://app.example/car/detail?id=" + car.id + "&detectSection=" + section);
                // Either outcome of the install prompt opens the report page
                ModuleInstaller.checkInstall(context,
                        "cn.callalin.drunkremind.android",
                        "moon202",
                        new ModuleInstaller.InstallCallback("查看质检报告，需安装示例车组件，是否安装？", null, uri, fragmentManager, 1) {
                            @Override
                            public void onInstalled(String tag) {
                                openDetectReportPage(context, car, section);
                            }

                            @Override
                            public void onInstallFailed(final String tag, String msg) {
                                openDetectReportPage(context, car, section);
                            }
                        });
            } else {
                openDetectReportPage(context, car, index);
            }
        }
    }

    /**
     * The report URL is built from the car id and section index alone; the launch itself uses the
     * binder's context field inside openHtmlPage.
     */
    private void openDetectReportPage(Context context, CarInfo car, int index) {
        openHtmlPage(OptimusConstants.buildDetectUrl(car.id, index));
    }

    /**
     * Opens the URL with a title bar and options menu and ParamsMode.NONE; nothing happens when
     * the binder's context is null.
     */
    private void openHtmlPage(String url) {
        if (context != null) {
            HtmlExtra extra = new HtmlExtra.Builder()
                    .setShowTitleBar(true)
                    .setUrl(url)
                    .setShowOptionMenu(true)
                    .setParamsMode(ParamsMode.NONE)
                    .build();
            HTML5Activity.launch(context, extra);
        }
    }

    /**
     * Same name as the section query parameter appended to the install URI in openDetectReport.
     */
    public static final String DETECT_SECTION_KEY = "detectSection";

    /**
     * Caches the section's views once per inflated row so that binding does not repeat
     * findViewById.
     */
    static class DetectInfoViewHolder extends RecyclerView.ViewHolder {

        private View detectContainer;
        private ImageView resultImage;
        private TextView carTitleText;
        private LinearLayout detectResultLayout;
        private LinearLayout resultContentLayout;
        private TextView resultContentText;
        private TextView resultActionText;
        private TextView nonAccidentText;
        private TextView nonFireText;
        private TextView nonBubbleText;
        private HorizontalElementView detectItemsView;
        private TextView doubtText;
        private TextView answerText;
        private EditText askEditText;
        private Button askButton;
        private FrameLayout frameLayout;

        DetectInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            detectContainer = itemView.findViewById(R.id.optimus__detect_container);
            resultImage = itemView.findViewById(R.id.optimus__iv_detect_result);
            carTitleText = itemView.findViewById(R.id.optimus__tv_detect_car);
            detectResultLayout = itemView.findViewById(R.id.optimus__ll_detect_result);
            resultContentLayout = itemView.findViewById(R.id.optimus__ll_detect_result_content);
            resultContentText = itemView.findViewById(R.id.optimus__tv_detect_result_content);
            resultActionText = itemView.findViewById(R.id.optimus__tv_detect_result_action);
            nonAccidentText = itemView.findViewById(R.id.optimus__tv_non_accident_car);
            nonFireText = itemView.findViewById(R.id.optimus__tv_non_fire_car);
            nonBubbleText = itemView.findViewById(R.id.optimus__tv_non_bubble_car);
            detectItemsView = itemView.findViewById(R.id.optimus__hev_detect_items);
            doubtText = itemView.findViewById(R.id.optimus__doubt);
            answerText = itemView.findViewById(R.id.optimus__anwser);
            askEditText = itemView.findViewById(R.id.optimus__et_ask);
            askButton = itemView.findViewById(R.id.optimus__btn_ask);
        }
    }
}
