/*
 * Handles the add-oil button on the level page. addOil checks the network, shows loading and runs
 * AddOilTask, which reports back through onAddOilResult or onAddOilFailure. A type 1 result only
 * shows a message. A type 2 result opens a dialog offering to buy oil with coins, and its confirm
 * button runs BuyOilUserLevelTask, which reports through onUserLevelResult or onBuyOilFailure.
 * Both the add path and the buy path push the new level into the fragment through showUserLevel.
 */
package cn.callalin.android.saturn.owners.oil;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.saturn.owners.model.AddOilData;
import cn.callalin.android.saturn.owners.model.UserLevelData;
import apitask.ActivityApiTask;
import apitask.TaskRunner;
import oilapi.AddOilApi;
import oilapi.BuyOilApi;
import stat.StatLogger;

public class AddOilPresenter {

    /**
     * The fragment that owns this presenter; loading, level updates and the dialog's context all
     * come from it.
     */
    private MyLevelFragment view;
    /**
     * Error code for which onBuyOilFailure adds the exception message to its toast.
     */
    private static final int ERROR_CODE_INSUFFICIENT_OIL = 60003;

    public AddOilPresenter(MyLevelFragment view) {
        this.view = view;
    }

    public void addOil() {
        // With no network, no task starts and loading is never shown, so no later hideLoading is
        // needed.
        if (NetworkUtils.isNetworkAvailable()) {
            view.showLoading();
            TaskRunner.execute(new AddOilTask(this));
        } else {
            UiThreadUtils.toast("网络没有打开");
        }
    }

    /**
     * Static nested task that hands the presenter to the ActivityApiTask base and reaches it again
     * through get() in its callbacks.
     */
    private static final class AddOilTask extends ActivityApiTask<AddOilPresenter, AddOilData> {

        public AddOilTask(AddOilPresenter addOilPresenter) {
            super(addOilPresenter);
        }

        @Override
        public AddOilData request() throws Exception {
            return new AddOilApi().addOil();
        }

        @Override
        public void onApiSuccess(AddOilData addOilData) {
            get().onAddOilResult(addOilData);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base failure handling runs first; the presenter then clears loading and shows
            // its own toast.
            super.onApiFailure(exception);
            get().onAddOilFailure(exception);
        }
    }

    public void onAddOilResult(final AddOilData addOilData) {
        // The task can finish after the fragment is gone; returning here avoids touching a
        // destroyed view.
        if (view == null || view.isDestroyed()) {
            return;
        }

        // Loading is hidden before any branch, so it clears even for a null result or an
        // unrecognised type.
        view.hideLoading();

        if (addOilData != null) {
            // A level in the response updates the header whichever type follows.
            if (addOilData.myLevel != null) {
                view.showUserLevel(addOilData.myLevel);
            }

            // type 1 only toasts the server message, and logs the click event only when count is
            // 1. type 2 opens the buy dialog. Any other type shows nothing beyond the level
            // update.
            if (addOilData.type == 1) {
                if (addOilData.count == 1) {
                    StatLogger.onEvent("我的等级页-加油按钮-点击", "1");
                }
                UiThreadUtils.toast(addOilData.message);
            } else if (addOilData.type == 2) {
                // Offer to buy oil with coins
                StatLogger.onEvent("我的等级页-加油按钮-点击", "2");
                final Dialog dialog = new Dialog(view.getContext(), R.style.saturn_personal_dialog_style);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.saturn__buy_oil_dialog);

                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.gravity = Gravity.CENTER;
                // The dialog is centred and spans the screen width minus 40dp on each side. For
                // example, if dipToPx gives 120px on a 1080px-wide screen, the width is 1080 - 240
                // = 840px.
                int param = DimenUtils.dipToPx(40.0F);
                // Resources.getSystem() gives the whole display's metrics, not those of the
                // activity window.
                int width = Resources.getSystem().getDisplayMetrics().widthPixels;
                attributes.width = width - param * 2;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(attributes);

                dialog.findViewById(R.id.layout_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView tipsTextView = (TextView) dialog.findViewById(R.id.tv_add_oil_tips);
                tipsTextView.setText(addOilData.message);
                TextView coinTextView = (TextView) dialog.findViewById(R.id.tv_coin);
                // Concatenating with an empty string turns the number into text for setText.
                coinTextView.setText("" + addOilData.coin);
                TextView oilTextView = (TextView) dialog.findViewById(R.id.tv_oil);
                oilTextView.setText("" + addOilData.oil);
                dialog.findViewById(R.id.tv_buy_now).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The dialog closes first; the purchase result then arrives through
                        // onUserLevelResult or onBuyOilFailure.
                        TaskRunner.execute(new BuyOilUserLevelTask(AddOilPresenter.this));

                        // The logged label is 2 only when coin is exactly twice oil, for example
                        // coin 20 and oil 10. Every other pair, including equal values, logs 1.
                        String type = "1";
                        if (addOilData.coin == addOilData.oil) {
                            type = "1";
                        } else if (addOilData.coin == addOilData.oil * 2) {
                            type = "2";
                        }

                        StatLogger.onEvent("我的等级页-加油按钮-点击", type);
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Uses the same destroyed-view guard as onAddOilResult, then clears loading and shows a
     * generic failure toast.
     */
    public void onAddOilFailure(Exception exception) {
        if (view == null || view.isDestroyed()) {
            return;
        }

        view.hideLoading();
        UiThreadUtils.toast("加油失败了");
    }

    /**
     * Unlike AddOilTask, this task is started without showing loading. Its success toast appears
     * before the presenter checks whether the view still exists.
     */
    private static final class BuyOilUserLevelTask extends ActivityApiTask<AddOilPresenter, UserLevelData> {

        public BuyOilUserLevelTask(AddOilPresenter addOilPresenter) {
            super(addOilPresenter);
        }

        @Override
        public UserLevelData request() throws Exception {
            return new BuyOilApi().buyOil();
        }

        @Override
        public void onApiSuccess(UserLevelData userLevelData) {
            UiThreadUtils.toast("购买成功");
            get().onUserLevelResult(userLevelData);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            get().onBuyOilFailure(exception);
        }
    }

    public void onUserLevelResult(UserLevelData userLevelData) {
        // A null level leaves the fragment as it is, with nothing to show.
        if (view == null || view.isDestroyed() || userLevelData == null) {
            return;
        }
        view.showUserLevel(userLevelData);
    }

    public void onBuyOilFailure(Exception e) {
        // Only an ApiException carrying ERROR_CODE_INSUFFICIENT_OIL adds the exception message to
        // the toast; any other code, another exception type, or null gives the plain toast. This
        // method only shows toasts and never touches the view.
        if (e != null && e instanceof ApiException) {
            int errorCode = ((ApiException) e).getErrorCode();
            if (errorCode == ERROR_CODE_INSUFFICIENT_OIL) {
                UiThreadUtils.toast("购买油量失败," + e.getMessage());
            } else {
                UiThreadUtils.toast("购买油量失败");
            }
        } else {
            UiThreadUtils.toast("购买油量失败");
        }
    }
}
