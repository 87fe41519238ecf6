/*
 * Shows the app's shared pick-from-list dialogs and starts the call, city and chat flows. Every
 * phone call ends as a PhoneCallRequest given to CallPhoneManager, either directly for a single
 * number or from a chooser dialog. The chooser, select and list-action dialogs share one pattern:
 * inflate a layout, fill a TextListAdapter with strings, build a RabbitDialog, wire item taps to
 * dismiss it, then show it. In each of them any exception is logged rather than thrown.
 * openCityPicker starts the city screen for a result, and openChat sends an invite when no chat id
 * exists and then navigates to an IM chat URL.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.student.ImInviteRequest;
import app.student.TrainFieldInviteRequest;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.manager.eo.ImInviteSource;
import cn.callalin.android.mars.student.ui.adapter.TextListAdapter;
import cn.callalin.android.mars.uicore.view.AutoHeightListView;
import cn.callalin.android.selectcity.SelectCityStartupActivity;

import com.alibaba.fastjson.JSONObject;
import com.zenranix.elrozo.android.dialog.RabbitDialog;

import java.util.List;

import jiakaokeyi.app.good.R;
import navigation.UrlRouter;

public class PhoneDialogHelper {
    /**
     * Builds one PhoneCallRequest from the number and the user, coach and refer values, and passes
     * it to the CallPhoneManager singleton.
     */
    public static void callPhone4(Context context, String phone, String userId, String coachId, String refer) {
        PhoneCallRequest phoneCallRequest = new PhoneCallRequest(phone, userId, coachId, refer);
        CallPhoneManager.getInstance().callPhone(phoneCallRequest);
    }

    /**
     * 只有一个号码时直接拨打，否则弹出号码选择对话框
     */
    public static void showCallPhoneChooser(final Context context, final List<String> phones,
                                            final String userId, final String coachId, final String refer) {
        // Exactly one number is dialed at once. A null list, an empty list or a longer list all
        // take the dialog branch.
        if (CollectionUtils.isNotEmpty(phones) && phones.size() == 1) {
            callPhone4(context, phones.get(0), userId, coachId, refer);
        } else {
            // Any exception while inflating, casting or showing is only logged, and the user then
            // sees neither a call nor a dialog.
            try {
                final View dialogLayout = View.inflate(context, R.layout.mars_student__callphone_dialog, null);
                TextView tvTips = (TextView) dialogLayout.findViewById(R.id.tv_tips);
                tvTips.setText("联系我时，请说是在驾考宝典上看到的，优惠喔！");

                AutoHeightListView listView = (AutoHeightListView) dialogLayout.findViewById(R.id.list_view);
                final TextListAdapter adapter = new TextListAdapter(context);
                adapter.setData(phones);
                listView.setAdapter(adapter);

                RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(context);
                builder.setCustomView(dialogLayout);
                // Built before the listeners so both click handlers can capture this final
                // reference and dismiss it.
                final RabbitDialog dialog = builder.build();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Takes the tapped number from the adapter by position and requests the
                        // call before closing the dialog.
                        String currentPhone = (String) adapter.getItem(position);
                        PhoneCallRequest phoneCallRequest = new PhoneCallRequest(currentPhone, userId, coachId, refer);
                        CallPhoneManager.getInstance().callPhone(phoneCallRequest);
                        dialog.dismiss();
                    }
                });
                View btnCancel = dialogLayout.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            }
        }
    }

    public static void showSelectDialog(Context context, String title,
                                        List<String> dataList, AdapterView.OnItemClickListener onItemClickListener) {
        // WRAP_CONTENT means no explicit height.
        showSelectDialog(context, title, dataList, onItemClickListener, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows a titled string list. Tapping a row closes the dialog and then forwards the tap, with
     * its position, to listener if one is given.
     */
    public static void showSelectDialog(Context context, String title,
                                        List<String> dataList, AdapterView.OnItemClickListener listener, int height) {
        try {
            LinearLayout dialogLayout = (LinearLayout) View.inflate(context, R.layout.mars_student__select_dialog, null);
            TextView tvTitle = (TextView) dialogLayout.findViewById(R.id.tv_title);
            tvTitle.setText(title);

            ListView listView = (ListView) dialogLayout.findViewById(R.id.list_view);
            TextListAdapter adapter = new TextListAdapter(context);
            adapter.setData(dataList);
            listView.setAdapter(adapter);

            RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(context);
            // WRAP_CONTENT keeps the builder's default layout; any other value is a height in
            // pixels with width MATCH_PARENT.
            if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                builder.setCustomView(dialogLayout);
            } else {
                builder.setCustomViewWithParams(dialogLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            final RabbitDialog dialog = builder.build();

            // A final copy so the anonymous listener below can capture it.
            final AdapterView.OnItemClickListener onItemClickListener = listener;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismissing first means the dialog closes on every tap, even with a null
                    // listener or one that throws.
                    dialog.dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        }
    }

    /**
     * Defaults height to WRAP_CONTENT, which keeps the builder's default layout for the custom
     * view.
     */
    public static void showListActionDialog(Context context, String title,
                                            List<String> dataList, AdapterView.OnItemClickListener onItemClickListener) {
        showListActionDialog(context, title, dataList, onItemClickListener, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Same flow as showSelectDialog, but with the list-action layout, whose message view receives
     * the title.
     */
    public static void showListActionDialog(Context context, String title,
                                            List<String> dataList, AdapterView.OnItemClickListener listener, int height) {
        try {
            LinearLayout dialogLayout = (LinearLayout) View.inflate(context, R.layout.mars_student__list_action_dialog, null);
            TextView tvTitle = (TextView) dialogLayout.findViewById(R.id.tv_message);
            tvTitle.setText(title);

            ListView listView = (ListView) dialogLayout.findViewById(R.id.list_view);
            TextListAdapter adapter = new TextListAdapter(context);
            adapter.setData(dataList);
            listView.setAdapter(adapter);

            RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(context);
            if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                builder.setCustomView(dialogLayout);
            } else {
                builder.setCustomViewWithParams(dialogLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            final RabbitDialog dialog = builder.build();

            final AdapterView.OnItemClickListener onItemClickListener = listener;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        }
    }

    /**
     * Starts the city picker for a result. The caller matches requestCode in onActivityResult, as
     * CityTopBar does with 1050.
     */
    public static void openCityPicker(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectCityStartupActivity.class);
        intent.putExtra("EXTRA_SHOW_LOCATION_DIALOG", false);
        intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false);
        intent.putExtra("EXTRA_SHOW_WHOLE_PROVINCE", false);
        intent.putExtra("EXTRA_SHOW_LOCATION_PANEL", true);
        intent.putExtra("EXTRA_ONLY_SHOW_CITY", true);
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * Same as the full openChat, with no content parameter appended to the chat URL.
     */
    public static void openChat(
            final String chatId,
            final String extId,
            String imUserId,
            String fromWho,
            final ImInviteSource source) {
        openChat(chatId, extId, imUserId, fromWho, source, null);
    }

    /**
     * Routes to a private chat. With a chat id it opens that chat. Without one it first hands an
     * invite request to CallalinConfig.execute and opens a chat keyed by source and extId, so in
     * that case source must be non-null and extId numeric.
     */
    public static void openChat(
            final String chatId,
            final String extId,
            String imUserId,
            String fromWho,
            final ImInviteSource source,
            String sourceExtracted) {
        // The invite is sent from a Runnable, and failures of its request call are logged and do
        // not stop the navigation below.
        if (StringUtils.isEmpty(chatId)) {
            // 如果chatId为空，则执行发送邀请请求
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    // TRAIN_FIELD uses its own request type with only extId. Every other source
                    // sends ImInviteRequest with extId and the source id.
                    if (source.equals(ImInviteSource.TRAIN_FIELD)) {
                        // parseLong runs outside the try, so a non-numeric extId throws out of run
                        // instead of being logged.
                        TrainFieldInviteRequest inviteRequest = new TrainFieldInviteRequest(Long.parseLong(extId));
                        try {
                            inviteRequest.request();
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                        }
                    } else {
                        ImInviteRequest imInviteRequest = new ImInviteRequest(Long.parseLong(extId), source.getId());
                        try {
                            imInviteRequest.request();
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                        }
                    }
                }
            });

        }
        // 打开聊天界面
        StringBuilder builder = new StringBuilder("http://im.nav.callalin.cn/chat?type=private");
        // Without a chat id, the id value is a JSON object with imInviteSource and extId keys,
        // followed by userType=coach. With a chat id, the value is that id as is.
        builder.append("&id=");
        if (StringUtils.isEmpty(chatId)) {
            JSONObject extra = new JSONObject();
            extra.put("imInviteSource", source.getId());
            extra.put("extId", extId);

            builder.append(extra.toJSONString());
        } else {
            builder.append(chatId);
        }

        if (StringUtils.isEmpty(chatId)) {
            builder.append("&userType=coach");
        }

        // sourceExtracted is appended as is as the content parameter. A null or empty value adds
        // nothing.
        if (StringUtils.isNotEmpty(sourceExtracted)) {
            builder.append("&content=");
            builder.append(sourceExtracted);
        }

        UrlRouter.navigate(builder.toString());
    }

}
