/*
 * Drives the ordered editor list behind a RecyclerView. Position 0 holds an EditTitleModel and the
 * later positions hold paragraph and image models, and every model is given the adapter's own data
 * list through its dataList field. loadContent or loadDraft fills that list from a fastjson array
 * string, and addImages hands uploads the current list size. isContentValid, getContentList and
 * getTitle read the list back when the host saves or publishes. The constructor must run before
 * any other call, because init creates the adapter that every other method uses.
 */
package saturn.publish.advance;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicParams;
import cn.callalin.android.saturn.owners.publish.advance.model.AbsEditBaseModel;
import cn.callalin.android.saturn.owners.publish.advance.model.EditImageModel;
import cn.callalin.android.saturn.owners.publish.advance.model.EditParagraphModel;
import cn.callalin.android.saturn.owners.publish.advance.model.EditTitleModel;
import cn.callalin.android.saturn.owners.publish.advance.widget.AddMenuView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import saturn.imageupload.ImageUploadHelper;

public class AdvanceContentList {

    private RecyclerView recyclerView;
    /**
     * Holds the single model list; each model built in this class is handed the same reference
     * returned by adapter.getDataList().
     */
    private AdvanceContentAdapter<AbsEditBaseModel> adapter;

    public AdvanceContentList(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        init();
    }

    private void init() {
        LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new EditItemAnimator());
        adapter = new AdvanceContentAdapter<>(recyclerView);
        recyclerView.setAdapter(adapter);
        // A touch on empty space below the last row, where findChildViewUnder returns null,
        // dismisses any open AddMenuView and is consumed. A touch on a row returns false, so the
        // RecyclerView handles it as usual.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View touchedChildView = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (touchedChildView == null) {
                    AddMenuView.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A draft has no title hint, so this delegates with a null hint.
     */
    public void loadDraft(String contentList, String title) {
        loadContent(contentList, title, null);
    }

    /**
     * Appends to the list rather than replacing it. The title model is added first through
     * addModel, with maxCount set to 30. Then it adds either a default paragraph and image pair,
     * for a null or empty contentList, or one model per recognised JSON entry. Calling it twice on
     * one instance would therefore add a second title.
     */
    public void loadContent(String contentList, String title, String titleHint) {
        EditTitleModel editTitleModel = new EditTitleModel();
        editTitleModel.maxCount = 30;
        editTitleModel.text = title;
        editTitleModel.titleHint = titleHint;
        editTitleModel.dataList = adapter.getDataList();
        adapter.addModel(editTitleModel);

        // A fresh post starts with one blank paragraph and one blank image slot after the title.
        if (StringUtils.isEmpty(contentList)) {
            EditParagraphModel editParagraphModel = new EditParagraphModel();
            editParagraphModel.dataList = adapter.getDataList();
            adapter.addModel(editParagraphModel);

            EditImageModel editImageModel = new EditImageModel();
            editImageModel.dataList = adapter.getDataList();
            adapter.addModel(editImageModel);
        } else {
            // Some inputs jump to the empty catch: a parse error, an entry with no "type" key
            // (getInteger returns null, and unboxing it throws), or a content field that is not an
            // object. The catch keeps the models already appended and skips notifyDataSetChanged.
            try {
                final JSONArray jsonArray = JSON.parseArray(contentList);
                if (jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Entries whose type matches neither service value are dropped without
                        // notice. For example, [{"type":P,"content":"hi"}], where P is
                        // Edit_Paragraph's service value, yields one paragraph model after the
                        // title.
                        int type = jsonObject.getInteger("type");
                        if (type == AbsEditBaseModel.Type.Edit_Paragraph.getServiceValue()) {
                            EditParagraphModel paragraphModel = new EditParagraphModel();
                            paragraphModel.dataList = adapter.getDataList();
                            paragraphModel.text = jsonObject.getString("content");
                            // These models go straight into the list with no per-item
                            // notification; the single notifyDataSetChanged after the loop
                            // refreshes the view.
                            adapter.getDataList().add(paragraphModel);
                        } else if (type == AbsEditBaseModel.Type.Edit_Image.getServiceValue()) {
                            // fastjson first binds the image model from the whole entry object.
                            // Its fields are then overwritten from the nested content object,
                            // which is the shape getContentList writes.
                            EditImageModel imageModel = jsonArray.getObject(i, EditImageModel.class);
                            imageModel.dataList = adapter.getDataList();
                            JSONObject jsonContent = jsonObject.getJSONObject("content");
                            imageModel.imgPath = jsonContent.getString("imgPath");
                            imageModel.url = jsonContent.getString("url");
                            imageModel.width = jsonContent.getInteger("width");
                            imageModel.height = jsonContent.getInteger("height");
                            imageModel.description = jsonContent.getString("description");
                            adapter.getDataList().add(imageModel);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Passes the current list size, title included, to the upload helper along with the picked
     * images. Nothing happens if params is null, has no images, or no Activity can be found from
     * the RecyclerView.
     */
    public void addImages(OwnerNewTopicParams params) {
        if (params != null && CollectionUtils.isNotEmpty(params.images)) {
            final Activity activity = ActivityUtils.getActivity(recyclerView);
            if (activity != null) {
                ImageUploadHelper helper = new ImageUploadHelper(activity, adapter);
                helper.uploadImages(adapter.getDataList().size(), params.images);
            }
        }
    }

    /**
     * Checks run in order. The list must be non-empty, and a title at index 0 must have at least 6
     * characters. At least one item after index 0 must then be an image with a non-empty url or a
     * paragraph of 10 or more characters, and the first such item returns true at once. A list
     * holding only the title fails. For example, a title plus one 9-character paragraph fails,
     * while a 10-character paragraph passes. Each failure shows a toast before returning false.
     */
    public boolean isContentValid() {
        if (CollectionUtils.isEmpty(adapter.getDataList())) {
            UiThreadUtils.toast("标题不得少于6个字");
            return false;
        }
        if (adapter.getDataList().get(0) instanceof EditTitleModel) {
            EditTitleModel titleModel = (EditTitleModel) adapter.getDataList().get(0);
            if (TextUtils.isEmpty(titleModel.text)
                    || titleModel.text.length() < 6) {
                UiThreadUtils.toast("标题不得少于6个字");
                return false;
            }
        }
        if (adapter.getDataList().size() >= 2) {
            for (int i = 1; i < adapter.getDataList().size(); i++) {
                AbsEditBaseModel absEditBaseModel = adapter.getDataList().get(i);
                if (absEditBaseModel instanceof EditImageModel) {
                    if (!TextUtils.isEmpty(((EditImageModel) absEditBaseModel).url)) {
                        return true;
                    }
                } else if (absEditBaseModel instanceof EditParagraphModel) {
                    EditParagraphModel paragraphModel = (EditParagraphModel) absEditBaseModel;
                    if (!TextUtils.isEmpty(paragraphModel.text)
                            && paragraphModel.text.length() >= 10) {
                        return true;
                    }
                }
            }
            UiThreadUtils.toast("内容至少10个字或1张图片");
            return false;
        } else if (adapter.getDataList().size() == 1) {
            UiThreadUtils.toast("内容至少10个字或1张图片");
            return false;
        }
        return true;
    }

    /**
     * Writes paragraphs and images in list order, in the {type, content} shape that loadContent
     * reads. The title model is skipped, along with empty paragraphs and images without a url.
     * Returns null for an empty list but an empty string when no item is kept, so callers see two
     * different "no content" values.
     */
    public String getContentList() {
        List<AbsEditBaseModel> models = adapter.getDataList();
        if (CollectionUtils.isEmpty(models)) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < models.size(); i++) {
            AbsEditBaseModel absEditBaseModel = models.get(i);
            if (absEditBaseModel instanceof EditParagraphModel) {
                EditParagraphModel paragraphModel = (EditParagraphModel) absEditBaseModel;
                if (StringUtils.isNotEmpty(paragraphModel.text)) {
                    JSONObject textObject = new JSONObject();
                    textObject.put("type", AbsEditBaseModel.Type.Edit_Paragraph.getServiceValue());
                    textObject.put("content", paragraphModel.text);
                    jsonArray.add(textObject);
                }
            } else if (absEditBaseModel instanceof EditImageModel) {
                EditImageModel imageModel = (EditImageModel) absEditBaseModel;
                if (StringUtils.isNotEmpty(imageModel.url)) {
                    JSONObject imageObject = new JSONObject();
                    imageObject.put("type", AbsEditBaseModel.Type.Edit_Image.getServiceValue());
                    JSONObject content = new JSONObject();
                    content.put("imgPath", imageModel.imgPath);
                    content.put("url", imageModel.url);
                    content.put("width", imageModel.width);
                    content.put("height", imageModel.height);
                    content.put("description", imageModel.description);
                    imageObject.put("content", content);
                    jsonArray.add(imageObject);
                }
            }
        }

        if (jsonArray.size() == 0) {
            return "";
        }
        return jsonArray.toJSONString();
    }

    /**
     * Returns null unless position 0 holds the title model.
     */
    public String getTitle() {
        if (!CollectionUtils.isEmpty(adapter.getDataList())
                && adapter.getDataList().get(0) instanceof EditTitleModel) {
            return ((EditTitleModel) adapter.getDataList().get(0)).text;
        }
        return null;
    }

    /**
     * Index 0 is the title, so a list holding only the title opens nothing. Otherwise the last
     * body item is flagged and only that row is rebound.
     */
    public void openLastItemMenu() {
        List<AbsEditBaseModel> models = adapter.getDataList();
        if (!CollectionUtils.isEmpty(models)) {
            int index = models.size() - 1;
            if (index >= 1) {
                models.get(index).openMenu = true;
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Counts body items by subtracting the title slot at position 0; an empty list gives -1.
     */
    public int getContentSize() {
        return adapter.getDataList().size() - 1;
    }

}
