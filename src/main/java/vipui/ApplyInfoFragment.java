package vipui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.submit.SubmitApplyInfoPresenter;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.zenranix.elrozo.android.vip.model.SubmitModel;
import com.zenranix.elrozo.android.vip.view.SubmitApplyInfoView;

import contract.PhotoSubmitContract;

import java.util.ArrayList;

/**
 * The pass-guarantee apply form: name, phone, a photo of the exam result (and in the other way ID
 * card and zhunkaoz), submitted by SubmitApplyInfoPresenter. The screen closes once it is sent.
 */
public class ApplyInfoFragment extends Fragment {

    public static final String EXTRA_OTHER_WAY = "otherWay";

    private static final int REQUEST_SELECT_PHOTO = 1;

    private SubmitApplyInfoPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SubmitApplyInfoView view = SubmitApplyInfoView.newInstance(container);
        presenter = new SubmitApplyInfoPresenter(view);
        presenter.setPhotoStarter(new PhotoSubmitContract.PhotoStarter() {
            @Override
            public void start() {
                Intent intent = new Intent(getContext(), SelectImageActivity.class);
                intent.putExtra("image_select_count", 1);
                startActivityForResult(intent, REQUEST_SELECT_PHOTO);
            }
        });
        presenter.setSuccessListener(new PhotoSubmitContract.SuccessCallback() {
            @Override
            public void onSuccess() {
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
            }
        });
        boolean otherWay = getArguments() != null && getArguments().getBoolean(EXTRA_OTHER_WAY);
        presenter.bind(new SubmitModel(otherWay));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("image_selected");
            if (images != null && !images.isEmpty()) {
                presenter.showPhotoThumbnail(images.get(0));
            }
        }
    }
}
