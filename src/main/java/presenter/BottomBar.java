package presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.db.entity.QuoteDataEntity;
import cn.callalin.android.saturn.owners.publish.advance.model.AbsEditBaseModel;
import cn.callalin.android.saturn.owners.publish.model.OwnerNewTopicDraftModel;
import cn.callalin.android.saturn.owners.publish.view.OwnerNewTopicInfoView;

import java.util.List;

import saturn.imageupload.ImageUploadHelper;
import saturn.publish.advance.AdvanceContentAdapter;

/**
 * 发帖页底栏：图片按钮选图后加到内容末尾并上传；引用按钮显示或收起草稿引用的链接
 */
public class BottomBar {

    private static final int REQUEST_CODE_IMAGE = 2001;
    private static final int MAX_SELECT_COUNT = 9;

    public ImageLauncher imageLauncher;
    public QuoteListener quoteListener;

    private final OwnerNewTopicInfoView view;
    private OwnerNewTopicDraftModel draftModel;

    public BottomBar(OwnerNewTopicInfoView view) {
        this.view = view;
        view.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageLauncher != null) {
                    Intent intent = new Intent(v.getContext(), SelectImageActivity.class);
                    intent.putExtra("image_select_count", MAX_SELECT_COUNT);
                    imageLauncher.launch(REQUEST_CODE_IMAGE, intent);
                }
            }
        });
        view.getQuoteView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuoteDataEntity quote = getQuote();
                if (quote != null && quoteListener != null) {
                    quoteListener.onQuote(quote);
                }
            }
        });
    }

    public void setDraftModel(OwnerNewTopicDraftModel draftModel) {
        this.draftModel = draftModel;
        view.getQuoteView().setVisibility(getQuote() == null ? View.GONE : View.VISIBLE);
    }

    private QuoteDataEntity getQuote() {
        if (draftModel == null || draftModel.getDraftData() == null
                || draftModel.getDraftData().getDraftEntity() == null) {
            return null;
        }
        return draftModel.getDraftData().getDraftEntity().quoteDataEntity;
    }

    /**
     * 草稿的引用已清除：收起引用按钮
     */
    public void clearQuote() {
        view.getQuoteView().setVisibility(View.GONE);
    }

    /**
     * 引用视图以引用按钮为锚点
     */
    public View getAnchorView() {
        return view.getQuoteView();
    }

    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<String> paths = data.getStringArrayListExtra("image_selected");
        Activity activity = ActivityUtils.getActivity(view);
        if (CollectionUtils.isEmpty(paths) || activity == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.advance_safe_recycler_view);
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof AdvanceContentAdapter)) {
            return;
        }
        AdvanceContentAdapter<AbsEditBaseModel> adapter = (AdvanceContentAdapter<AbsEditBaseModel>) recyclerView.getAdapter();
        new ImageUploadHelper(activity, adapter).uploadImages(adapter.getDataList().size(), paths);
    }

    public interface ImageLauncher {
        void launch(int requestCode, Intent intent);
    }

    public interface QuoteListener {
        void onQuote(QuoteDataEntity entity);
    }
}
