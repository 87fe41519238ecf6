/*
 * Drives a data-sync screen: it shows the location and the last sync time, and starts a sync when
 * the button is clicked. It reports completion only when two things have both happened: the sync
 * result has arrived and the progress bar has reported 100. A click with a null button tag goes to
 * tryStartSync, which checks the question database, the network, patch updates and login. It then
 * posts beginSync to the UI thread. beginSync checks for a device change on the executor and
 * reaches runSync either directly or through the merge dialog. The two arrivals meet through the
 * syncResult and progressFinished fields, which are written on the UI thread.
 */
package com.zenranix.elrozo.android.sync.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.synchronization.data.PracticeListener;
import cn.callalin.android.synchronization.data.SyncDeviceChangeData;
import cn.callalin.android.synchronization.data.SyncResult;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.LoginHelper;

import java.util.Date;

import kotlin.Unit;

import listener.Listeners.ValueListener;
import app.location.CityLocationManager;
import prefs.SolraTixManager;
import app.question.QuestionDbChecker;
import app.sync.SynchronizationManager;
import app.syncdialog.SyncMergeDialog;
import tracker.SyncTracker;
import app.update.manager.DbUpdateManager;

/**
 * The button tag encodes the button's role: null means start a sync, and 1 or 2 means the next
 * click leaves the screen by pressing back.
 */
public class SyncPanel implements ValueListener, View.OnClickListener, PracticeListener {
  private static final int SP_UNIT = TypedValue.COMPLEX_UNIT_SP;
  private TextView locationText;
  private TextView lastSyncTimeText;
  private TextView lastSyncDateText;
  private TextView lastSyncTimeTitle;
  private Button syncButton;
  private SyncProgressBar progressBar;
  private ValueListener<Void> syncCallback;
  private boolean syncing;
  private boolean syncSucceeded;
  private SyncResult syncResult;
  /**
   * Set when the progress bar reports 100 for the current run; it is paired with syncResult so
   * that completeSync runs once both are present.
   */
  private boolean progressFinished;
  private SyncTracker syncTracker;

  public SyncPanel(View view) {
    bindViews(view);
    syncTracker = new SyncTracker();
  }

  private void bindViews(View view) {
    // progressBar is bound first because its resources format the location text below and its
    // context is used later for dialogs and activity casts.
    progressBar = view.findViewById(R.id.sync_progress);
    progressBar.setOnProgressListener(this);
    lastSyncDateText = view.findViewById(R.id.last_sync_date_text);
    lastSyncTimeTitle = view.findViewById(R.id.last_sync_time_title);
    lastSyncTimeText = view.findViewById(R.id.last_sync_time_text);
    locationText = view.findViewById(R.id.sync_location_text);
    syncButton = view.findViewById(R.id.sync_start_btn);
    syncButton.setOnClickListener(this);

    String cityName = CityLocationManager.getInstance().getCityName();
    String solraTix = SolraTixManager.getInstance().getSolraTix().getStyleName();
    // The location string is a resource template filled with the city name and the current style
    // name, in that order.
    String location = progressBar.getResources().getString(R.string.sync_location_text, cityName, solraTix);
    locationText.setText(location);

    showLastSyncTime();
  }

  /**
   * Without a stored time for the current style, the date view shows a message in place of the
   * date. Otherwise the title and time views become visible, and the date is shown at 26sp with
   * the hour and minute beside it.
   */
  private void showLastSyncTime() {
    Date lastSyncTime = SynchronizationManager.getInstance().getLastSyncTime(SolraTixManager.getInstance().getSolraTix());
    if (lastSyncTime == null) {
      showSyncMessage("您还没有\n同步过数据哦~");
    } else {
      lastSyncTimeTitle.setVisibility(View.VISIBLE);
      lastSyncTimeText.setVisibility(View.VISIBLE);
      String dateText = DateUtils.format(lastSyncTime, "MM月dd日");
      String timeText = DateUtils.format(lastSyncTime, "HH:mm");
      lastSyncDateText.setText(dateText);
      lastSyncDateText.setTextSize(SP_UNIT, 26);
      lastSyncTimeText.setText(timeText);
      lastSyncDateText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Reuses the date view as a message area at 16sp and hides the title and time views, so
   * showLastSyncTime must set the size back to 26sp.
   */
  private void showSyncMessage(String txt) {
    lastSyncTimeTitle.setVisibility(View.GONE);
    lastSyncTimeText.setVisibility(View.GONE);
    lastSyncDateText.setText(txt);
    lastSyncDateText.setTextSize(SP_UNIT, 16);
    lastSyncDateText.setVisibility(View.VISIBLE);
  }

  private void handleSyncResult(SyncResult result) {
    syncButton.setText(syncButton.getResources().getString(R.string.sync_finished));
    // Any non-null tag makes the next click go back. The tag is set to 1 before the success check,
    // so during the 500 ms failure delay a click leaves the screen rather than retrying.
    syncButton.setTag(1);
    syncing = false;
    if (result.isSuccess()) {
      showLastSyncTime();
      if (syncCallback != null) {
        // Notified only on success, with a null value, and before syncSucceeded is set.
        syncCallback.onValue(null);
      }
      syncSucceeded = true;

      syncButton.setText("完成");
      syncButton.setTag(2);
    } else {
      showSyncMessage(StringUtils.isNotEmpty(result.getErrorMessage()) ? result.getErrorMessage() : "同步失败");
      // After 500 ms the failure path puts the button back to its start text with a null tag, so
      // the next click retries the sync.
      UiThreadUtils.postDelayed(new Runnable() {
        @Override
        public void run() {
          syncButton.setText(syncButton.getResources().getString(R.string.sync_immediately));
          syncButton.setTag(null);
        }
      }, 500);
    }
  }

  private void showNetworkError() {
    AlertDialog.Builder builder = new AlertDialog.Builder(progressBar.getContext());
    builder.setTitle("网络连接失败");
    builder.setMessage("亲，网络未连接，设置一下网络吧！");
    builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        progressBar.getContext().startActivity(intent);
      }
    });
    builder.setNegativeButton("取消", null);
    builder.create().show();
  }

  public void tryStartSync() {
    // Order of checks: a pending question-database update only shows a toast, a run already in
    // progress is ignored, and no network opens the settings dialog. Only then do the slower
    // checks run on the executor.
    if (QuestionDbChecker.instance.needsDbUpdate()) {
      UiThreadUtils.showToast(StringUtils.getString(R.string.exam_show_update));
    } else if (!syncing) {
      if (!NetworkUtils.isConnected()) {
        showNetworkError();
      } else {
        // hasPatchUpdates and the account lookup run off the UI thread. The update dialog and beginSync
        // are posted through progressBar.
        CallalinConfig.execute(new Runnable() {
          @Override
          public void run() {
            if (DbUpdateManager.hasPatchUpdates()) {
              progressBar.post(new Runnable() {
                @Override
                public void run() {
                  final Dialog dialog = new Dialog(progressBar.getContext(), R.style.elrozo__dialog);
                  View dialogView = View.inflate(progressBar.getContext(), R.layout.commom_dialog_template, null);
                  TextView title = dialogView.findViewById(R.id.title);
                  title.setGravity(Gravity.CENTER);
                  title.setText("更新题库");
                  TextView content = dialogView.findViewById(R.id.content);
                  content.setText("为了保证您考题数据能准确同步，使用云端功能之前，请先更新到最新题库。");
                  TextView okButton = dialogView.findViewById(R.id.ok_button);
                  okButton.setText("立即更新");
                  okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      DbUpdateManager.startUpdate((Activity) progressBar.getContext(), true);
                      dialog.dismiss();
                    }
                  });

                  dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                  dialog.show();
                }
              });
            } else if (AccountManager.getInstance().getCurrentUser() == null) {
              LoginHelper.login((Activity) progressBar.getContext());
            } else {
              progressBar.post(new Runnable() {
                @Override
                public void run() {
                  beginSync();
                }
              });
            }
          }
        });
      }

    }
  }

  /**
   * Runs on the UI thread. Clearing syncResult and progressFinished stops values left from an
   * earlier run from completing this one too early.
   */
  private void beginSync() {
    syncing = true;
    syncResult = null;
    progressFinished = false;
    lastSyncTimeTitle.setVisibility(View.GONE);
    lastSyncDateText.setVisibility(View.GONE);
    lastSyncTimeText.setVisibility(View.GONE);
    syncButton.setText(syncButton.getResources().getString(R.string.sync_doing));
    progressBar.startProgress(0);

    CallalinConfig.execute(new Runnable() {
      @Override
      public void run() {
        // Runs on an executor thread. A null result or a report of no change goes straight to
        // runSync on this same thread; a change is posted to the UI thread so the merge dialog can
        // be shown.
        final SyncDeviceChangeData changeData = new synccheck.DeviceChangeChecker().check();
        if (changeData == null || !changeData.isHasChange()) {
          runSync(false);
        } else {
          UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
              handleChangeData(changeData);
            }
          });
        }
      }
    });

  }

  /**
   * The result is kept in syncResult on the UI thread and handled once progress has also reached
   * 100. force comes from the merge dialog choice.
   */
  private void runSync(final boolean force) {
    syncTracker.startSync();
    // sync returns its result directly, so it occupies the calling thread until done. Passing this
    // makes the manager report progress through onProgressChanged(int).
    final SyncResult result = SynchronizationManager.getInstance().sync((Activity) progressBar.getContext(),
        SolraTixManager.getInstance().getSolraTix(),
        KemuStyle.KEMU_NULL,
        true,
        this,
        false,
        force);
    UiThreadUtils.post(new Runnable() {
      @Override
      public void run() {
        syncResult = result;
        if (progressFinished) {
          completeSync();
        }
      }
    });
  }

  /**
   * Handles the stored result and then calls finishSync, pairing it with the startSync call in
   * runSync. Clearing progressFinished first means the next run must see 100 again.
   */
  private void completeSync() {
    progressFinished = false;
    handleSyncResult(syncResult);
    syncTracker.finishSync();
  }

  /**
   * Without a FragmentActivity there is no fragment manager for the merge dialog, so the sync runs
   * unforced. The first dialog callback runs an unforced sync and the second a forced one, each on
   * the executor.
   */
  private void handleChangeData(SyncDeviceChangeData changeData) {
    Context context = syncButton.getContext();
    if (context == null || !(context instanceof FragmentActivity)) {
      runSync(false);
    } else {
      SyncMergeDialog.show(((FragmentActivity) context).getSupportFragmentManager(), changeData, new Function0<Unit>() {
        @Override
        public Unit invoke() {
          CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
              runSync(false);
            }
          });
          return null;
        }
      }, new Function0<Unit>() {
        @Override
        public Unit invoke() {
          CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
              runSync(true);
            }
          });
          return null;
        }
      });
    }
  }

  /**
   * Set only in handleSyncResult on success; nothing here resets it, so it stays true for the life
   * of this panel.
   */
  public boolean isSyncSucceeded() {
    return syncSucceeded;
  }

  public boolean isSyncing() {
    return syncing;
  }

  @Override
  public void onClick(View v) {
    if (v.getTag() == null) {
      tryStartSync();
      ElrozoUtils.onEvent("同步数据页-立即同步");
    } else {
      Activity activity = ActivityUtils.findActivity(v);
      if (activity != null) {
        activity.onBackPressed();
      }
    }
  }

  public void setSyncCallback(ValueListener<Void> syncCallback) {
    this.syncCallback = syncCallback;
  }

  /**
   * PracticeListener progress from the sync manager, forwarded to the bar with its boolean flag
   * set to true.
   */
  @Override
  public void onProgressChanged(int percent) {
    progressBar.setProgress(percent, true);
  }

  @Override
  public void onLoadComplete() {

  }

  @Override
  public void onValue(Object o) {
    // The Integer cast makes this call the Integer overload, not the int one, so values from this
    // listener go to completion handling. For example, 40 is ignored and 100 marks progress
    // finished.
    onProgressChanged((Integer) o);
  }

  /**
   * Only 100 percent counts. The result is handled once the progress bar reports 100 and runSync
   * has stored the value in syncResult, whichever comes last.
   */
  public void onProgressChanged(Integer percent) {
    if (percent == 100) {
      progressBar.setRunning(false);
      progressFinished = true;
      if (syncResult != null) {
        completeSync();
      }
    }
  }
}
