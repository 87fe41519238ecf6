/*
 * Shows the learner's exam records for the current subject style in a list, under a header with
 * pass count, exam count, predicted score and best score. A row tap opens that record's result
 * screen, or toggles its selection while in delete mode. onInflated wires the views, then calls
 * initData (loads records into dataList), initSelf (builds the adapter and buttons) and
 * refreshStats (fills the counters), in that order, because the later two read examRecordManager
 * and dataList set by initData. Delete mode is switched by local broadcasts caught by
 * DelBroadcastReceiver, and idList holds the ids of checked records. Database work runs through
 * CallalinConfig.execute, and its results are posted back to the UI thread before any view is
 * touched.
 */
package app.exam.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import app.booking.StatLogger;
import app.exam.rules.ExamRecordService;
import app.practice.report.RankShareHelper;
import app.question.PracticeDatabase;
import app.briromex.PaidVipManager;
import com.zenranix.elrozo.android.dialog.RabbitDialog;
import com.zenranix.elrozo.android.exam.activity.ExamLogin;
import com.zenranix.elrozo.android.exam.activity.ExamResult;
import com.zenranix.elrozo.android.exam.data.ExamRecord;
import com.zenranix.elrozo.android.exam.data.ExamRecordModel;
import com.zenranix.elrozo.android.exam.data.ExamResultBaseInfo;
import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.paid_vip.teacher_course.TeacherCourseHelper;
import com.zenranix.elrozo.android.ui.WaterWaveView;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import ui.list.BaseFragment3;
import adapter.ExamRecordAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jiakaokeyi.app.good.R;

/**
 * Serves as both the list's click listener and the adapter's check callback; onRecordChecked is
 * reached from the adapter and also from onItemClick when in delete mode.
 */
public class ExamRecordListFragment extends BaseFragment3
        implements AdapterView.OnItemClickListener, ExamRecordAdapter.OnRecordCheckListener {

    /**
     * Position id handed to AdOptionsProvider when loadFloatAd builds the floating ad's options.
     */
    private static final int AD_POSITION_ID = 267;

    /**
     * SHOW and HIDE actions are caught by DelBroadcastReceiver to enter or leave delete mode;
     * DEL_COMPLETED is sent at the end of every refreshStats call.
     */
    public static final String ACTION_SHOW_DEL = "cn.callalin.android.exam.showExamRecordDel";
    public static final String ACTION_HIDE_DEL = "cn.callalin.android.exam.hideExamRecordDel";
    public static final String ACTION_DEL_COMPLETED = "cn.callalin.android.exam.delCompletedExamRecord";

    /**
     * Ranks above this are shown as "1000+" by updateBestScore, so a rank of 1500 prints as 1000+.
     */
    private static final int MAX_RANK = 1000;

    private TextView chooseDelText;
    private Button vipButton;
    private TextView chooseDescText;
    private CheckBox checkBox;
    /**
     * Replaced by initData with the service's loaded list, and the adapter is built from it in
     * initSelf; onItemClick indexes it at position minus one.
     */
    private List<ExamRecordModel> dataList = new ArrayList<>();
    /**
     * Ids of the currently checked records; it is cleared on every select-all toggle, on exit from
     * delete mode, after a partial delete and on clear-all.
     */
    private List<Integer> idList = new ArrayList<>();
    /**
     * True means the next tap on the select-all checkbox selects everything; onRecordChecked
     * resets it whenever single rows change the selection.
     */
    private boolean selectAllNext = true;
    private ExamRecordAdapter recordAdapter;
    private View bottomView;
    private TextView jigeText;
    private TextView examCountText;
    private TextView predictText;
    private TextView bestScoreText;
    private TextView practiceCountText;

    private CallalinCircleImageView avatarView;

    private ExamRecordService examRecordManager;
    private ListView listView;
    private DelBroadcastReceiver delReceiver;
    /**
     * Decides whether onItemClick toggles a row's selection or opens the result screen.
     */
    private boolean inDeleteMode;//删除模式
    private KemuStyle kemuStyle;
    private View carViewMask;
    private View nonCarViewMask;
    private WaterWaveView waveView;
    private AdView adView;

    @Override
    protected int getLayoutResId() {
        return R.layout.exam_record_list;
    }

    @Override
    public String getStatName() {
        return "考试记录页";
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        // The header has no parent at inflate time and is added as a non-selectable first list
        // row, which is why onItemClick subtracts one from the position.
        View headerView = View.inflate(getContext(), R.layout.exam_record_list_header, null);
        waveView = headerView.findViewById(R.id.wave_view);
        practiceCountText = (TextView) headerView.findViewById(R.id.practice_count_text);
        jigeText = (TextView) headerView.findViewById(R.id.jige_text);
        examCountText = (TextView) headerView.findViewById(R.id.exam_count_text);
        predictText = (TextView) headerView.findViewById(R.id.predict);
        bestScoreText = (TextView) headerView.findViewById(R.id.tv_best_score);
        vipButton = headerView.findViewById(R.id.result_vip_btn);
        avatarView = (CallalinCircleImageView) headerView.findViewById(R.id.iv_user);
        carViewMask = headerView.findViewById(R.id.car_view_mask);
        nonCarViewMask = headerView.findViewById(R.id.non_car_view_mask);
        adView = headerView.findViewById(R.id.exam_result_float_ad);

        listView = contentView.findViewById(R.id.my_list);
        listView.setOnItemClickListener(this);
        // Added before initSelf sets the adapter, since ListView on older platforms rejects
        // headers added after an adapter is set.
        listView.addHeaderView(headerView, null, false);
        bottomView = contentView.findViewById(R.id.bottom_ll);
        chooseDelText = (TextView) contentView.findViewById(R.id.choose_del);
        checkBox = (CheckBox) contentView.findViewById(R.id.choose_cb);
        chooseDescText = (TextView) contentView.findViewById(R.id.choose_desc);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });
        chooseDelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, the delete tap does nothing.
                if (CollectionUtils.isEmpty(idList))
                    return;
                ElrozoUtils.onEvent("成绩排行页-" + KemuStyleManager.getInstance().getKemuStyle().getKemuName() + "-删除");
                // A partial selection deletes only the checked records and leaves delete mode; a
                // full selection asks to clear everything. With 3 records, 2 checked goes the
                // first way and 3 checked opens the dialog.
                if (!checkBox.isChecked() && idList.size() != dataList.size()) {
                    deleteSelectedRecords();
                    exitDeleteMode();
                } else {
                    showClearAllDialog();
                }
            }
        });
        // initSelf and refreshStats both depend on the service and list that initData creates, so
        // this order must hold.
        initData();
        initSelf();
        refreshStats();
        // The floating ad is requested only for the XIAO_CHE style combined with KEMU_4.
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()
            && KemuStyle.KEMU_4 == KemuStyleManager.getInstance().getSafeKemuStyle()) {
            loadFloatAd();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SHOW_DEL);
        intentFilter.addAction(ACTION_HIDE_DEL);
        delReceiver = new DelBroadcastReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment.
        CallalinConfig.getBroadcastManager().registerReceiver(delReceiver, intentFilter);
    }

    /**
     * Does nothing until the adapter exists, and clears idList first so that selecting all never
     * adds an id twice.
     */
    private void toggleSelectAll() {
        if (recordAdapter != null) {
            idList.clear();
            if (selectAllNext) {
                chooseDescText.setText("全不选");
                recordAdapter.setAllChecked(true);
                chooseDelText.setAlpha(1);
                for (ExamRecordModel model : dataList)
                    idList.add(model.getId());
            } else {
                chooseDescText.setText("全选");
                chooseDelText.setAlpha(0.5f);
                recordAdapter.setAllChecked(false);
            }
            // Flipped after each tap, so taps alternate between select-all and select-none.
            selectAllNext = !selectAllNext;
        }
    }

    /**
     * The ad view is made visible only once ads load; errors and dismissal leave it as the layout
     * set it.
     */
    private void loadFloatAd() {
        AdOptions adOptions = AdOptionsProvider.Companion.getDefault().createAdOptions(AD_POSITION_ID);
        adOptions.setStyle(AdOptions.Style.FLOAT_IMAGE);
        AdManager.getInstance().showAdInView(adView, adOptions, new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> ads) {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveError(Throwable error) {
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the header, so row i maps to dataList entry i minus one.
        ExamRecordModel model = dataList.get(i - 1);
        ExamRecord record = model.getExamRecord();
        // A model with no exam record is ignored in both modes.
        if (record == null) {
            return;
        }
        if (inDeleteMode) {
            // Flips the row's own checkbox for immediate feedback, then updates idList and the
            // select-all state through onRecordChecked.
            CheckBox cb = view.findViewById(R.id.choose_del);
            cb.setChecked(!cb.isChecked());
            onRecordChecked(record.getExamId());
        } else {
            // The done count is right plus wrong answers, so 90 right and 10 wrong gives 100; the
            // result is marked as a paid VIP exam only for the VIP_SPRINT type.
            Intent intent = new Intent(getContext(), ExamResult.class);
            ExamResultBaseInfo baseInfo = new ExamResultBaseInfo();
            baseInfo.setUsedSecond(record.getUsedTime())
                    .setErrorCount(record.getErrorCount())
                    .setDoneCount(record.getRightCount() + record.getErrorCount())
                    .setExamScore(record.getResult())
                    .setExamId(record.getExamId())
                    .setExamRank(record.getRank())
                    .setFromExamList(true)
                    .setExamType(record.getExamType())
                    .setPaidVipExam(record.getExamType() == ExamType.VIP_SPRINT)
                    .setVipCourseStage(TeacherCourseHelper.getCourseStage(KemuStyleManager.getInstance().getSafeKemuStyle()));
            intent.putExtra("ExamResult_BASE_INFO", baseInfo);

            // getContext is null once the fragment is detached, in which case no activity is
            // started.
            if (getContext() != null) {
                getContext().startActivity(intent);
            }
            ElrozoUtils.onEvent("子项");
        }
    }

    /**
     * Empties the in-memory lists, clears the service's data and recomputes the header counters;
     * the clear-all dialog calls this before marking rows deleted in the database.
     */
    public void clearAllRecords() {
        if (recordAdapter == null) {
            return;
        }
        dataList.clear();
        idList.clear();
        recordAdapter.notifyDataSetChanged();
        bestScoreText.setText("您还没有考过试哦~~!");
        examRecordManager.clearData();
        refreshStats();
    }

    private void deleteSelectedRecords() {
        if (recordAdapter == null) {
            return;
        }
        // Removal goes through the iterator so that iteration stays valid while entries are
        // dropped from dataList.
        Iterator<ExamRecordModel> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            ExamRecordModel model = iterator.next();
            for (int id : idList) {
                if (model.getId() == id) {
                    iterator.remove();
                }
            }
        }
        // The pass count is recounted from the remaining records, so 5 left with 3 passed stores 5
        // and 3 in the service, which refreshStats then reads.
        int passCount = 0;
        for (ExamRecordModel model : dataList) {
            if (model.isPassExam()) {
                passCount++;
            }
        }
        recordAdapter.setAllChecked(false);
        chooseDelText.setAlpha(0.5f);
        examRecordManager.setRecordCount(dataList.size());
        examRecordManager.setPassCount(passCount);
        //idList会在UI线程上被清空，这里先复制一份
        final List<Integer> deletedIds = new ArrayList<>(idList);
        idList.clear();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                PracticeDatabase.markExamsDeleted(deletedIds);
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshStats();
                        updateBestScore();
                    }
                });
            }
        });
    }

    /**
     * Ignored while the adapter is missing or the list is empty, so an empty list never shows the
     * bottom delete bar.
     */
    private void enterDeleteMode() {
        if (recordAdapter == null || CollectionUtils.isEmpty(dataList)) {
            return;
        }
        inDeleteMode = true;
        recordAdapter.setEditMode(true);
        bottomView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the label, checkbox, button alpha and selection together, so the next entry into
     * delete mode starts with nothing checked.
     */
    private void exitDeleteMode() {
        if (recordAdapter == null) {
            return;
        }
        chooseDescText.setText("全选");
        checkBox.setChecked(false);
        chooseDelText.setAlpha(0.5f);
        recordAdapter.setAllChecked(false);
        idList.clear();
        inDeleteMode = false;
        recordAdapter.setEditMode(false);
        bottomView.setVisibility(View.GONE);
    }

    /**
     * kemuStyle is captured once here and used by every later query in this fragment, including
     * the background ones.
     */
    protected void initData() {
        examRecordManager = new ExamRecordService();
        kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        dataList = examRecordManager.loadRecords(kemuStyle);
    }

    /**
     * Only onInflated calls this, so the button label and handler chosen below are set once per
     * inflation.
     */
    private void initSelf() {
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()) {
            carViewMask.setVisibility(View.VISIBLE);
            nonCarViewMask.setVisibility(View.GONE);

            if (PaidVipManager.getInstance().isVip()) {
                vipButton.setText("查看VIP服务");
            } else {
                vipButton.setText("提分攻略");
            }
        } else {
            carViewMask.setVisibility(View.GONE);
            nonCarViewMask.setVisibility(View.VISIBLE);
        }

        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String from;
                if (KemuStyleManager.getInstance().getSafeKemuStyle() == KemuStyle.KEMU_1) {
                    from = "17";
                    ElrozoUtils.onEvent("科目一-成绩排行-VIP课程");
                } else {
                    from = "18";
                    ElrozoUtils.onEvent("科目四-成绩排行-VIP课程");
                }
                PaidVipManager.getInstance().openVipPage(getContext(), SolraTixManager.getInstance().getSolraTix(), KemuStyleManager.getInstance().getSafeKemuStyle(), from);
            }
        });

        // When dataList is null, the adapter and avatar are skipped.
        if (dataList != null) {
            if (recordAdapter == null) {
                recordAdapter = new ExamRecordAdapter(getContext(), dataList);
                recordAdapter.setOnRecordCheckListener(this);
                listView.setAdapter(recordAdapter);
            } else {
                recordAdapter.notifyDataSetChanged();
            }
            if (AccountManager.getInstance().getCurrentUser() != null) {
                avatarView.displayImage(AccountManager.getInstance().getCurrentUser().getAvatar(), 0);
            }
        }
        practiceCountText.setText(String.valueOf(examRecordManager.getPracticeCount(kemuStyle)));
        updateBestScore();
        Button button = (Button) contentView.findViewById(R.id.btn_want_exam);
        // "去考试" opens exam login when there are no records; otherwise the button shares the score.
        if (CollectionUtils.isEmpty(dataList)) {
            button.setText("去考试");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ElrozoUtils.onEvent("我要考试");
                    Intent intent = new Intent(CallalinConfig.getContext(), ExamLogin.class);
                    startActivity(intent);

                    if (kemuStyle == KemuStyle.KEMU_1) {
                        StatLogger.logEvent("evtetec201605", "学车进程-科一-去考试");
                    } else if (kemuStyle == KemuStyle.KEMU_4) {
                        StatLogger.logEvent("evtetec201605", "学车进程-科四-去考试");
                    }
                }
            });

        } else {
            button.setText("分享成绩");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at tap time because the records may have been deleted after
                    // the handler was attached.
                    if (CollectionUtils.isEmpty(dataList)) {
                        UiThreadUtils.toast("暂无考试成绩！");
                        return;
                    }
                    RankShareHelper.shareRankScore(getActivity(),"");
                }
            });
        }
    }

    /**
     * A rank of zero or less leaves the rank out. For example, a score of 95 with rank 1200 shows
     * "您的历史最高成绩95分  1000+名".
     */
    private void updateBestScore() {
        ExamRecord bestRecord = PracticeDatabase.loadBestExam(kemuStyle);
        if (bestRecord == null) {
            bestScoreText.setText("您还没有考过试哦~~!");
        } else {
            int rank = bestRecord.getRank();
            if (rank <= 0) {
                bestScoreText.setText(String.format("您的历史最高成绩%d分", bestRecord.getResult()));
            } else {
                bestScoreText.setText(String.format("您的历史最高成绩%d分  %s名", bestRecord.getResult(),
                        rank > MAX_RANK ? "1000+" : String.valueOf(rank)));
            }
        }
    }

    /**
     * Pass and exam counts come from the service; the predicted score comes from practice data
     * when there are no exams, otherwise from recent exams.
     */
    private void refreshStats() {
        jigeText.setText(String.valueOf(examRecordManager.getPassCount()));
        examCountText.setText(String.valueOf(examRecordManager.getRecordCount()));
        if (examRecordManager.getRecordCount() == 0) {
            //没有考试记录时按练习数据估算
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    int realmExamWrongCount = PracticeDatabase.countErrorsInChapters(
                            SolraTixManager.getInstance().getSolraTix(),
                            KemuStyleManager.getInstance().getSafeKemuStyle());

                    String passScore = "0";

                    // A practice estimate is made only when at least 100 is counted. For example,
                    // 80 correct against 200 gives (int)(0.4 * 100) = 40; below 100 the text stays
                    // "0".
                    if (realmExamWrongCount >= 100) {
                        int correctAnswer = PracticeDatabase.countCorrectForKemu(KemuStyleManager.getInstance().getSafeKemuStyle());
                        passScore = String.valueOf((int) (correctAnswer * 1.0f / realmExamWrongCount * 100));
                    }
                    // A final copy is needed so the posted runnable can read the value.
                    final String score = passScore;
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            predictText.setText(score);
                        }
                    });
                }
            });
        } else {
            updatePredictScoreFromRecent();
        }

        // Sent on every refresh, including the first one from onInflated, so listeners hear about
        // it even when nothing was deleted.
        Intent intent = new Intent(ACTION_DEL_COMPLETED);
        CallalinConfig.getBroadcastManager().sendBroadcast(intent);
    }

    /**
     * Toggles membership; remove is given an Integer so it removes by value, not by index.
     */
    @Override
    public void onRecordChecked(int id) {
        if (idList.contains(id)) {
            idList.remove(Integer.valueOf(id));
        } else {
            idList.add(id);
        }
        // When every record is checked, the select-all box shows as checked and the next tap
        // deselects all. With 4 records and 4 checked, the label becomes "全不选".
        if (idList.size() == dataList.size()) {
            chooseDescText.setText("全不选");
            selectAllNext = false;
            checkBox.setChecked(true);
        } else {
            selectAllNext = true;
            chooseDescText.setText("全选");
            checkBox.setChecked(false);
        }
        // The delete text is dimmed to half alpha while nothing is selected.
        if (idList.size() == 0) {
            chooseDelText.setAlpha(0.5f);
        } else {
            chooseDelText.setAlpha(1);
        }
    }

    /**
     * Maps the two local actions onto enterDeleteMode and exitDeleteMode; any other action is
     * ignored.
     */
    class DelBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SHOW_DEL.equals(intent.getAction())) {
                enterDeleteMode();
            }
            if (ACTION_HIDE_DEL.equals(intent.getAction())) {
                exitDeleteMode();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The wave animation runs only while the fragment is resumed and is paused in onPause.
        waveView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        waveView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onInflated so the broadcast manager drops the receiver
        // when the fragment is destroyed.
        CallalinConfig.getBroadcastManager().unregisterReceiver(delReceiver);
    }

    /**
     * Shown when every record is selected; only the positive button does anything.
     */
    private void showClearAllDialog() {
        RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(getContext());
        builder.setPositiveText("全部清空");
        builder.setNegativeText("取消");
        builder.setMessage("您确定要清空所有考试记录吗？");
        builder.setCallback(new RabbitDialog.RabbitDialogCallback() {
            @Override
            public void onPositiveClick() {
                clearAllRecords();
                // Runs on the calling thread here, unlike the partial delete, which marks rows
                // from a background task.
                PracticeDatabase.markAllExamsDeleted();
                ExamRecordListFragment.this.exitDeleteMode();
            }

            @Override
            public void onNegativeClick() {
            }
        });
        builder.build().show();
    }

    //取前5条考试记录的平均分
    private void updatePredictScoreFromRecent() {
        // Runs on a background thread and posts the average back to the UI thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<ExamRecord> records = PracticeDatabase.loadExamRecordsForStyle(kemuStyle);
                int recordCount = records.size();


                // Averages up to the first five returned records, or fewer when there are fewer.
                int section = 5;

                if (recordCount < section) {
                    section = recordCount;
                }

                int totalScore = 0;

                for (int i = 0; i < section; i++) {
                    totalScore += records.get(i).getResult();
                }

                // Adding 0.5 before truncating rounds half up. For example, 90, 85 and 100 give
                // 275 / 3 = 91.67, which becomes 92; with no records the result is 0.
                final int sectionScore = section > 0 ? (int) (totalScore / (float) section + 0.5) : 0;

                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        predictText.setText("" + sectionScore);
                    }
                });
            }
        });
    }

}
