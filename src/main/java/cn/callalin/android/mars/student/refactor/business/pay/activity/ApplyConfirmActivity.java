/*
 * The entry screen for signing up for a goods item. launch passes the goods id, and onCreate reads
 * it and starts a background ShouldCreateInfoTask that asks OrderApi whether an order may be
 * created. Back on the main thread, the answer decides which fragment fills the title layout:
 * ApplyConfirmFragment or NotCreateOrderFragment. Each receives the result under
 * extra_should_create_info. onDestroy cancels the task so that no fragment is switched after the
 * activity is gone.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.ApplyConfirmFragment;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.NotCreateOrderFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.ShouldCreateInfo;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import jiakaokeyi.app.good.R;
import pay.api.OrderApi;

/**
 * 报名信息确认
 */
public class ApplyConfirmActivity extends MarsBaseTitleActivity {

    /**
     * 入口启动用到的key
     * */
    private static final String EXTRA_GOODS_ID = "extra_goodsId";

    /**
     * A context that is not an activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is set.
     */
    public static void launch(Context context, String goodsId) {
        Intent intent = new Intent(context, ApplyConfirmActivity.class);
        intent.putExtra(EXTRA_GOODS_ID, goodsId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ShouldCreateInfoTask loadTask;
    /**
     * Stays null when the intent carries no extras, and the request is then sent with a null goods
     * id.
     */
    private String goodsId = null;

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取intent中传过来的商品id
        if (getIntent() != null && getIntent().getExtras() != null) {
            goodsId = getIntent().getExtras().getString(EXTRA_GOODS_ID);
        }
        // One task is created per activity instance and kept in a field so that onDestroy can
        // cancel it.
        this.loadTask = new ShouldCreateInfoTask();
        this.loadTask.execute();
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__pay_apply_confirm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so showResult is
            // not reached for a destroyed activity.
            loadTask.cancel(true);
        }
    }

    /**
     * 获取是否可以创建订单信息
     */
    private class ShouldCreateInfoTask extends AsyncTask<Void, Void, ShouldCreateInfo> {

        @Override
        protected ShouldCreateInfo doInBackground(Void... voids) {
            return fetchShouldCreateInfo(voids);
        }

        @Override
        protected void onPostExecute(ShouldCreateInfo result) {
            showResult(result);
        }

        protected void showResult(ShouldCreateInfo shouldCreateInfo) {
            // No fragment is switched once the task is cancelled.
            if (!isCancelled()) {
                //可以创建订单或获取失败时进入确认页面，否则进入不可创建订单页面
                if (shouldCreateInfo == null || shouldCreateInfo.isShouldCreate()) {
                    ApplyConfirmFragment fragment = new ApplyConfirmFragment();
                    //把shouldCreateInfo对象传给确认页面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_should_create_info", shouldCreateInfo);
                    fragment.setArguments(bundle);
                    switchFragment(fragment);
                } else {
                    NotCreateOrderFragment fragment = new NotCreateOrderFragment();
                    //不可以创建订单时，把shouldCreateInfo对象传给这个界面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_should_create_info", shouldCreateInfo);
                    fragment.setArguments(bundle);
                    switchFragment(fragment);
                }
            }
        }

        /**
         * Runs on the background thread and ignores its params. The payment channel is always
         * "alipay", and every exception becomes a null return.
         */
        protected ShouldCreateInfo fetchShouldCreateInfo(Void[] params) {
            OrderApi orderApi = new OrderApi();
            try {
                return orderApi.fetchShouldCreateInfo(goodsId, "alipay");
            } catch (Exception e) {
                return null;
            }
        }
    }
}
