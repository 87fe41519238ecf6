package com.solvino.qichebaojia.lib.app.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.PlainInfoActivity;
import com.solvino.qichebaojia.lib.model.entity.SceneEntity;

/**
 * One scene of use: its name.
 */
public class SceneDetailActivity extends PlainInfoActivity {
    private static final String EXTRA_SCENE = "scene";
    private static final String EXTRA_INDEX = "index";

    private SceneEntity scene;

    public static void launch(Activity activity, SceneEntity scene, int index) {
        Intent intent = new Intent(activity, SceneDetailActivity.class);
        intent.putExtra(EXTRA_SCENE, scene);
        intent.putExtra(EXTRA_INDEX, index);
        activity.startActivity(intent);
    }

    @Override
    protected void initVariables(Bundle data) {
        scene = (SceneEntity) data.getSerializable(EXTRA_SCENE);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (scene != null) {
            setTitle(scene.getName());
            ((TextView) findViewById(R.id.tv_plain_info)).setText(scene.getName());
        }
    }

    @Override
    public String getStatName() {
        return "情景详情";
    }
}
