/*
 * Helpers for the buy-car pages. They decide whether the code runs inside the host app's process
 * and route the car-list launch to match, tint drawables, check whether either of two map packages
 * is installed, and build and submit a sales lead before placing a phone call. They also filter
 * classes by assignability, collect every interface of a class, and style the privacy-consent text
 * so that it opens a web page. Every method is static and keeps no state of its own; the shared
 * state sits in the singletons they call (settings, city, account, call and inquiry managers).
 */
package app.buycar.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import app.buycar.clue.ClueSubmitRequest;
import app.buycar.clue.ClueSubmitView;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.ProcessUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.ParamsMode;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.buycar.BuyCarListActivity;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.detail.presenter.ClueSubmitPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.ClueAddModel;
import cn.callalin.drunkremind.android.ui.CityManager;
import cn.callalin.drunkremind.android.ui.DnaSettings;
import cn.callalin.drunkremind.android.ui.InquiryManager;
import cn.callalin.drunkremind.android.lib.detail.ClueDialogFragment;
import cn.callalin.drunkremind.android.utils.EntranceUtils;
import cn.callalin.drunkremind.android.utils.PhoneValidator;
import cn.callalin.drunkremind.android.utils.UserInfoProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class CarPageUtils {

    public static boolean isOutsideDrunkRemindApp(Context context) {
        return !isInDrunkRemindApp(context);
    }

    /**
     * A null context counts as inside the app, and so does a null process name; only a known
     * process name without the package prefix counts as outside.
     */
    public static boolean isInDrunkRemindApp(Context context) {
        if (context == null) {
            return true;
        }
        String processName = ProcessUtils.getCurrentProcessName();
        return processName == null || processName.startsWith("cn.callalin.drunkremind.android");
    }

    /**
     * 启动买车列表
     *
     * @param context          上下文
     * @param filterParam      筛选条件对象
     * @param buyCarListFilterTab 列表页面默认Tab（0~3）；不需要设置时传-1
     */
    public static void openBuyCarList(Context context, FilterParam filterParam, int buyCarListFilterTab) {
        // Inside the app, the home activity is launched by class name on tab 1 with the filter as
        // a Parcelable extra; outside, the list activity is started directly.
        if (isInDrunkRemindApp(context)) {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), "cn.callalin.drunkremind.android.ui.HomeActivity");
            if (filterParam == null) {
                filterParam = new FilterParam();
                // A default filter here takes the home price range, and if that is null the filter
                // keeps no price bounds, unlike the outside branch below.
                Range rangePrice = DnaSettings.getInstance(CallalinConfig.getContext()).getHomePriceRange();
                if (rangePrice != null) {
                    filterParam.setMinPrice(rangePrice.from);
                    filterParam.setMaxPrice(rangePrice.to);
                }
            }
            intent.putExtra("filterParam", (Parcelable) filterParam);
            intent.putExtra("tab", 1);
            // Only tabs 0 to 3 are forwarded; -1 or any other value leaves the extra absent, so
            // the target keeps its own default tab.
            if (buyCarListFilterTab >= 0 && buyCarListFilterTab <= 3) {
                intent.putExtra("buyCarListFilterTab", buyCarListFilterTab);
            }
            // NEW_TASK lets startActivity work when the context is not an Activity, for example an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (filterParam == null) {
                filterParam = new FilterParam();
                Range rangePrice = DnaSettings.getInstance(CallalinConfig.getContext()).getListPriceRange();
                if (rangePrice != null) {
                    filterParam.setMinPrice(rangePrice.from);
                    filterParam.setMaxPrice(rangePrice.to);
                } else {
                    // When no list price range is stored, fixed bounds of 3 and 5 are used
                    // instead.
                    filterParam.setMinPrice(3);
                    filterParam.setMaxPrice(5);
                }
            }
            BuyCarListActivity.start(context, filterParam, buyCarListFilterTab, null, null);
        }
    }

    public static Drawable tintDrawable(Context context,@DrawableRes int icon, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, icon);
        if (drawable != null) {
            // mutate gives this drawable its own state, so the tint does not leak to other
            // drawables loaded from the same resource; wrap lets DrawableCompat apply the tint on
            // older API levels.
            drawable = drawable.mutate();
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, color);
        }
        return drawable;
    }

    /**
     * True when either of the two map app packages is present.
     */
    public static boolean isMapInstalled(Context context) {
        return isBaiduMapInstalled(context)
                || isGaodeMapInstalled(context);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isPackageInstalled(context, "com.baidu.BaiduMap");
    }

    public static boolean isGaodeMapInstalled(Context context) {
        return isPackageInstalled(context, "com.autonavi.minimap");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package; that exception is logged
     * and the method returns false.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            if (info != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.info("MapUtil", e.getMessage());
        }
        return installed;
    }


    /**
     * Saves a lead for the car and then dials the given phone. It returns without doing anything
     * when car is null or phone is empty, so no lead is sent and no call is made.
     */
    public static void submitClue(
            final CarInfo car,
            String phone,
            boolean showInquiry,
            float expectedPrice,
            int inquiryPage) {
        if (car == null || StringUtils.isEmpty(phone)) {
            return;
        }

        //获取用户手机号
        String userPhone = "";
        // The device line number is read only when READ_PHONE_STATE is granted. Any exception
        // leaves the number empty, and the stored user phone is then used instead.
        if (PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tm = (TelephonyManager) CallalinConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                userPhone = tm.getLine1Number();
            } catch (Exception e) {
                LogUtils.debug("tag", e.toString());
            }
        }
        if (StringUtils.isEmpty(userPhone)) {
            userPhone = UserInfoProvider.getUserPhone(CallalinConfig.getContext());
        }
        // Strips a leading +86 country code, so "+86" followed by 11 digits becomes just the 11
        // digits; the length check keeps a bare "+86" from becoming empty.
        if (StringUtils.isNotEmpty(userPhone) && userPhone.startsWith("+86") && userPhone.length() > 4) {
            userPhone = userPhone.substring(3);
        }
        // An invalid number is blanked here, and that blank later decides how the lead travels
        // with the call.
        if (!PhoneValidator.isValidPhone(userPhone)) {
            userPhone = "";
        }

        final ClueAddModel qiugouClueModel = new ClueAddModel();

        //用户信息
        if (StringUtils.isEmpty(UserInfoProvider.getUserName(CallalinConfig.getContext()))) {
            qiugouClueModel.userName = "匿名";
        } else {
            qiugouClueModel.userName = UserInfoProvider.getUserName(CallalinConfig.getContext());
        }
        qiugouClueModel.userPhone = userPhone;

        // A fresh random UUID gives each submission its own order id.
        qiugouClueModel.orderId = UUID.randomUUID().toString();

        // Null series or model ids are sent as -1; the price is cut to an int by intValue, and a
        // null price stays null.
        qiugouClueModel.seriesId = car.series == null ? -1 : car.series;
        qiugouClueModel.modelId = car.model == null ? -1 : car.model;
        qiugouClueModel.productId = car.id;
        qiugouClueModel.productNumber = car.carNo;
        qiugouClueModel.productSource = car.dataSource;
        qiugouClueModel.productPrice = car.price == null ? null : car.price.intValue();

        qiugouClueModel.userSelectedCity = CityManager.getInstance().getUserCityCode();
        if (car.city != null) {
            qiugouClueModel.carCityCode = car.city + "";
        }

        // The expected price is scaled by 10000 and truncated, so 12.5 becomes 125000; zero or a
        // negative value is sent as null.
        qiugouClueModel.expectedPrice = expectedPrice > 0 ? (int) (expectedPrice * 10000) : null;

        qiugouClueModel.clueType = 1;

        qiugouClueModel.submitPoint = inquiryPage;

        // 以下为统计字段
        qiugouClueModel.entrancePageId = EntranceUtils.getEntranceId();
        qiugouClueModel.entrancePageName = EntranceUtils.getEntranceName();
        qiugouClueModel.entrancePage1 = EntranceUtils.getEntranceId();
        qiugouClueModel.clientCreateTime = System.currentTimeMillis();
        // callalinId is set only when a user is logged in and that user's id is non-empty.
        if (AccountManager.getInstance().getCurrentUser() != null && StringUtils.isNotEmpty(AccountManager.getInstance().getCurrentUser().getCallalinId())) {
            qiugouClueModel.callalinId = AccountManager.getInstance().getCurrentUser().getCallalinId();
        }

        // 提交线索
        ClueSubmitRequest request = new ClueSubmitRequest();
        // The request is fire-and-forget. Its callbacks only log, a network error is ignored, and
        // the call below goes ahead whatever the outcome.
        request.setClueModel(qiugouClueModel)
                .request(new ApiCallback<Boolean>() {
                    @Override
                    protected void onNetError(String message) {
                    }

                    @Override
                    protected void onError(int status, String content) {
                        LogUtils.debug("callPhone", "callPhone--exception");
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        LogUtils.debug("callPhone", "callPhone提交到线索中心成功");
                    }
                });
        // With a known user phone, the model is also submitted through ClueSubmitPresenter and
        // param stays empty; without one, the model is serialized to JSON and carried on the call
        // request as its param.
        String param = "";
        if (StringUtils.isNotEmpty(qiugouClueModel.userPhone)) {
            new ClueSubmitPresenter(new ClueSubmitView()).submit(qiugouClueModel);
        } else {
            param = qiugouClueModel.toJsonString();
        }

        // The character 转 between the main number and an extension is replaced with a comma, the
        // dialer's pause, so "4001234567转123" becomes "4001234567,123".
        PhoneCallRequest phoneCallRequest
                = new PhoneCallRequest(
                phone.replace("转", ","),
                "YOUR_PHONE_CALL_GROUP_ID",
                "拨打电话callphone",
                null,
                param
        );
        phoneCallRequest.setTryCallFirst(false);
        CallPhoneManager.getInstance().callPhone(phoneCallRequest);
        // The inquiry dialog opens only after the call has been requested, and only when
        // showInquiry is set.
        if (showInquiry) {
            InquiryManager.getInstance().showInquiry(car, ClueDialogFragment.TYPE_PRICE_NOTICE, null);
        }
    }

    /**
     * Null input returns null, and a null type returns the very same array, not a copy. Otherwise
     * the result keeps the input order.
     */
    public static Class<?>[] filterAssignableClasses(Class<?>[] selectFrom, Class<?> assignableType) {
        if (selectFrom == null) {
            return null;
        }
        if (assignableType == null) {
            return selectFrom;
        }
        List<Class<?>> list = filterAssignableList(Arrays.asList(selectFrom), assignableType);
        return list != null ? list.toArray(new Class<?>[list.size()]) : null;
    }

    /**
     * Keeps each class that can be assigned to the type: the type itself, its subclasses and its
     * implementors. A null type returns the input list object itself.
     */
    public static List<Class<?>> filterAssignableList(List<Class<?>> selectFrom, Class<?> assignableType) {
        if (selectFrom == null) {
            return null;
        }
        if (assignableType == null) {
            return selectFrom;
        }
        List<Class<?>> filteredList = new LinkedList<>();
        for (Class<?> clazz : selectFrom) {
            if (assignableType.isAssignableFrom(clazz)) {
                filteredList.add(clazz);
            }
        }
        return filteredList;
    }

    /**
     * The LinkedHashSet removes duplicates and keeps discovery order: each direct interface is
     * followed by its own superinterfaces, and then the superclass's interfaces come after.
     */
    public static Class<?>[] getAllInterfaces(Class<?> cls) {
        if (cls == null) {
            return null;
        }

        LinkedHashSet<Class<?>> interfacesFound = new LinkedHashSet<>();
        collectInterfaces(cls, interfacesFound);

        return interfacesFound.toArray(new Class<?>[interfacesFound.size()]);
    }

    public static List<Class<?>> getAllInterfaceList(Class<?> cls) {
        if (cls == null) {
            return null;
        }

        LinkedHashSet<Class<?>> interfacesFound = new LinkedHashSet<>();
        collectInterfaces(cls, interfacesFound);

        return new ArrayList<Class<?>>(interfacesFound);
    }

    /**
     * Recursion happens only for newly added interfaces, so a shared superinterface is walked
     * once. An interface's getSuperclass is null, so the loop ends after its own interfaces.
     */
    private static void collectInterfaces(Class<?> cls, HashSet<Class<?>> interfacesFound) {
        while (cls != null) {
            final Class<?>[] interfaces = cls.getInterfaces();

            for (final Class<?> i : interfaces) {
                if (interfacesFound.add(i)) {
                    collectInterfaces(i, interfacesFound);
                }
            }

            cls = cls.getSuperclass();
        }
    }

    /**
     * Sets fixed consent text, colours and underlines the bracketed statement title inside it, and
     * makes the whole view open the privacy page.
     */
    public static void applyPrivacyText(final TextView textView) {
        textView.setText("允许同类商家联系我，提交代表我同意《个人信息保护声明》");
        SpannableString spannableString = new SpannableString(textView.getText());
        int startIndex = textView.getText().toString().indexOf("《个人信息保护声明》");
        if (startIndex > -1) {
            spannableString.setSpan(new ForegroundColorSpan(CallalinConfig.getContext().getResources().getColor(R.color.optimus__orange_red_color)),
                    startIndex, startIndex + "《个人信息保护声明》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(),
                    startIndex, startIndex + "《个人信息保护声明》".length(), 0);
            // SPANNABLE lets the colour and underline spans stay attached to the displayed text.
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
        // The listener is on the whole TextView, so a tap anywhere on the text opens the page, not
        // just a tap on the highlighted title.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPrivacyPage(textView.getContext(), "https://share.example/privacy/?shareProduct=ershouche&shareKey=ershouche-privacy&placeKey=ershouche-privacy");
            }
        });
    }

    /**
     * 打开隐私策略webview
     *
     * @param context 上下文
     * @param url     隐私策略url
     */
    public static void openPrivacyPage(Context context, String url) {
        // Opens the web activity with a title bar and a progress bar, with params mode set to
        // NONE.
        HTML5Activity.open(context, new HtmlExtra.Builder()
                .setShowTitleBar(true)
                .setUrl(url)
                .setShowProgressBar(true)
                .setParamsMode(ParamsMode.NONE)
                .build());
    }
}
