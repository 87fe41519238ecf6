/*
 * Shows a results list for a given keyword and type, with the list in a SearchListFragment and an
 * editable search field in the title bar. launch stores both values in the extras, and onCreate
 * passes them to the fragment as arguments and prefills the field with the keyword. The search
 * button and the keyboard's search action send non-empty text to the fragment's search. Text edits
 * only toggle the delete icon and are not forwarded. The title bar's left side is replaced by a
 * hand-built back button.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.fragment.SearchListFragment;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplySearchRightView;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import app.util.MediaUtils;

import jiakaokeyi.app.good.R;

public class ApplySingleSearchActivity extends MarsBaseTitleActivity {
    /**
     * Extras key for the keyword; onCreate also reads it directly to prefill the field.
     */
    public static final String EXTRA_KEY_WORD = "keyWord";
    /**
     * Extras key for the type; only the fragment reads it, through its arguments.
     */
    public static final String EXTRA_TYPE = "type";

    public static void launch(Context context, String keyword, String type) {
        Intent intent = new Intent(context, ApplySingleSearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_WORD, keyword);
        bundle.putString(EXTRA_TYPE, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHandler = new SearchListFragment();
        // The fragment gets the same extras, so it sees both the keyword and the type.
        activityHandler.setArguments(getIntent().getExtras());
        switchFragment(activityHandler);

        String keyWord = getIntent().getStringExtra(EXTRA_KEY_WORD);

        final ApplySearchRightView searchRightView = ApplySearchRightView.createView(this);

        // A null or empty keyword leaves the field untouched. This setText runs before the watcher
        // below is attached, so it does not trigger the delete-icon update.
        if (StringUtils.isNotEmpty(keyWord)) {
            searchRightView.getEdtSearchQ().setText(keyWord);
            // Places the cursor after the prefilled text; for a three-character keyword the
            // selection index is 3.
            searchRightView.getEdtSearchQ().setSelection(keyWord.length());
        }

        searchRightView.getSearchBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String q = searchRightView.getEdtSearchQ().getText().toString();
                // Empty text starts no search, but the soft-input helper is still called.
                if (StringUtils.isNotEmpty(q)) {
                    if (null != activityHandler) {
                        ((SearchListFragment) activityHandler).search(q);
                    }
                }
                MediaUtils.toggleSoftInput(ApplySingleSearchActivity.this);
            }
        });

        searchRightView.getEdtSearchQ().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; other actions return false and fall through
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String q = searchRightView.getEdtSearchQ().getText().toString();
                    if (StringUtils.isNotEmpty(q)) {
                        if (null != activityHandler) {
                            ((SearchListFragment) activityHandler).search(q);
                        }
                    }
                    MediaUtils.toggleSoftInput(ApplySingleSearchActivity.this);
                    handled = true;
                }
                return handled;
            }
        });

        searchRightView.getEdtSearchQ().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputKey = s.toString();
                // Shows the delete icon only while the field is non-empty; unlike the main search
                // screen nothing is forwarded to the fragment.
                searchRightView.getIvDelete().setVisibility(StringUtils.isEmpty(inputKey) ? View.GONE : View.VISIBLE);
            }
        });

        searchRightView.getIvDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs the watcher above, which hides the delete icon.
                searchRightView.getEdtSearchQ().setText("");
            }
        });

        getTitleView().setRightView(searchRightView, null);

        // 返回键部分手动添加
        final ImageView leftBack = new ImageView(this);
        // The back view reuses the shared top-bar back-button id and icon.
        leftBack.setId(R.id.mars__topbar_back_image_view);
        leftBack.setImageResource(R.drawable.core__title_bar_back_icon);
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is found from the clicked view; back handling is tried first and
                // finish is used only if it throws. The soft-input helper runs afterwards even
                // when no activity is found.
                final Activity activity = ActivityUtils.findActivity(v);
                if (null != activity) {
                    try {
                        activity.onBackPressed(); // 先模拟back键点击事件
                    } catch (Exception e) {
                        activity.finish(); // 意外情况,使用finish()
                    }
                }
                MediaUtils.toggleSoftInput(ApplySingleSearchActivity.this);
            }
        });
        // 15 dp converted to pixels, used as left and right padding only.
        int padding = DimensionUtils.dip2px(15.0F);
        leftBack.setPadding(padding, 0, padding, 0);
        getTitleView().setLeftView(leftBack, null);
        // The title shadow is hidden so the bar joins the content without a shadow.
        getTitleShadow().setVisibility(View.GONE);
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }
}
