/*
 * Shows the description text of the course model passed in the arguments under the shared key, and
 * leaves the text view untouched when no course was given.
 */
package com.zenranix.elrozo.android.paid_vip.video_player.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoCourseModel;
import ui.list.BaseFragment2;

public class VipCourseContentFragment extends BaseFragment2 {
    private TextView contentView;
    private VipVideoCourseModel course;

    @Override
    protected void onStartLoading() {

    }

	@Override
	protected void onInflated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            course = (VipVideoCourseModel) bundle.getSerializable(VipChapterListFragment.EXTRA_BUNDLE_DATA);
        }
        contentView = (TextView) findViewById(R.id.video_course_content);

        if (course != null) {
            contentView.setText(course.getDescription());
        }
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_vip_viedo_list_content;
	}

	@Override
	public String getStatName() {
		return "VIP课程详情页";
	}
}
