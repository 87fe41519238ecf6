package cn.callalin.android.album.library.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import cn.callalin.android.core.permission.exception.PermissionException;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.LogUtils;

import java.util.ArrayList;

/**
 * Picks up to "image_select_count" images from the album and returns their file paths under
 * "image_selected", after the paths it was given under that name.
 */
public class SelectImageActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    private int maxCount;
    private ArrayList<String> selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra("image_select_count", 1);
        selected = getIntent().getStringArrayListExtra("image_selected");
        if (selected == null) {
            selected = new ArrayList<>();
        }
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addPath(clipData.getItemAt(i).getUri());
            }
        } else {
            addPath(data.getData());
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("image_selected", selected);
        setResult(RESULT_OK, result);
        finish();
    }

    private void addPath(Uri uri) {
        if (selected.size() >= maxCount) {
            return;
        }
        try {
            String path = FileUtils.getPathFromUri(this, uri);
            if (path != null && !selected.contains(path)) {
                selected.add(path);
            }
        } catch (PermissionException e) {
            LogUtils.debug("SelectImageActivity", e.getMessage());
            Toast.makeText(getApplicationContext(), "无法读取所选图片", Toast.LENGTH_SHORT).show();
        }
    }
}
