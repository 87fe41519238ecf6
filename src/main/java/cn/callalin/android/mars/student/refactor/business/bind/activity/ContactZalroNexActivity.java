package cn.callalin.android.mars.student.refactor.business.bind.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ListFragment;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.bind.model.ContactItem;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

import app.zalronex.ui.ContactAdapter;
import permissioncallback.PermissionResultCallback;

/**
 * 从通讯录选择教练：列出通讯录联系人，点“绑定”后填写个人信息
 */
public class ContactZalroNexActivity extends MarsBaseTitleActivity {

    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ContactZalroNexActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchFragment(new ContactListFragment());
    }

    @Override
    protected String getTitleText() {
        return "通讯录";
    }

    public static class ContactListFragment extends ListFragment {

        private final ContactAdapter adapter = new ContactAdapter();

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            setListAdapter(adapter);
            PermissionUtils.requestPermissions(getActivity(), new PermissionResultCallback() {
                @Override
                public void permissionsResult(PermissionsResult result) {
                    if (result.getGrantedAll()) {
                        loadContacts();
                    } else {
                        setListShown(true);
                    }
                }
            }, Manifest.permission.READ_CONTACTS);
        }

        private void loadContacts() {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    final List<ContactItem> items = readContacts();
                    UiThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                adapter.setData(items);
                                adapter.notifyDataSetChanged();
                                setListShown(true);
                            }
                        }
                    });
                }
            });
        }

        /**
         * 通讯录标题，其后按姓名首字母分组，每组前一个字母分隔项
         */
        private List<ContactItem> readContacts() {
            List<ContactItem> items = new ArrayList<>();
            ContactItem title = new ContactItem();
            title.type = ContactItem.TYPE_CONTACT_TITLE;
            items.add(title);
            Cursor cursor = null;
            try {
                cursor = CallalinConfig.getContext().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY},
                        null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
                String letter = null;
                while (cursor != null && cursor.moveToNext()) {
                    ContactItem item = new ContactItem();
                    item.type = ContactItem.TYPE_CONTACT;
                    item.name = cursor.getString(0);
                    item.phone = cursor.getString(1);
                    String sortKey = cursor.getString(2);
                    item.sortKey = StringUtils.isEmpty(sortKey) ? "#" : sortKey.substring(0, 1).toUpperCase();
                    if (!item.sortKey.equals(letter)) {
                        letter = item.sortKey;
                        ContactItem divider = new ContactItem();
                        divider.type = ContactItem.TYPE_DIVIDER;
                        divider.pinyin = letter;
                        items.add(divider);
                    }
                    items.add(item);
                }
            } catch (Exception e) {
                LogUtils.e("ContactZalroNexActivity", "read contacts failed", e);
            } finally {
                CloseUtils.closeQuietly(cursor);
            }
            return items;
        }
    }
}
