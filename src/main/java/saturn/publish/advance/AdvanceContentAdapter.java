package saturn.publish.advance;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.publish.advance.model.AbsEditBaseModel;
import cn.callalin.android.saturn.owners.publish.advance.model.EditImageModel;
import cn.callalin.android.saturn.owners.publish.advance.model.EditParagraphModel;
import cn.callalin.android.saturn.owners.publish.advance.model.EditTitleModel;
import cn.callalin.android.saturn.owners.publish.advance.widget.AddMenuView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import image.ImageLoader;
import saturn.editnote.EditNoteBaseHolder;
import saturn.editnote.EditNoteImageHolder;
import saturn.editnote.EditNoteParagraphHolder;
import saturn.editnote.EditNoteTitleHolder;

/**
 * 高级帖编辑器的行：第 0 行为标题，其后为段落与图片。段落与图片行可删除、上移、下移，
 * 点击展开按钮显示添加菜单
 */
public class AdvanceContentAdapter<T extends AbsEditBaseModel> extends RecyclerView.Adapter<AdvanceContentAdapter<T>.Holder> {

    private final RecyclerView recyclerView;
    private final List<T> dataList = new ArrayList<>();

    public AdvanceContentAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void addModel(T model) {
        dataList.add(model);
        notifyItemInserted(dataList.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType().ordinal();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        EditNoteBaseHolder item;
        if (viewType == AbsEditBaseModel.Type.Edit_Title.ordinal()) {
            item = new EditNoteTitleHolder(parent);
        } else if (viewType == AbsEditBaseModel.Type.Edit_Paragraph.ordinal()) {
            item = new EditNoteParagraphHolder(parent);
        } else {
            item = new EditNoteImageHolder(parent);
        }
        return new Holder(item);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final T model = dataList.get(position);
        holder.model = model;
        EditNoteBaseHolder item = holder.item;
        boolean block = !(model instanceof EditTitleModel);
        item.closeView.setVisibility(block ? View.VISIBLE : View.GONE);
        item.moveUpView.setVisibility(block ? View.VISIBLE : View.GONE);
        item.moveDownView.setVisibility(block ? View.VISIBLE : View.GONE);
        item.addMenuView.setVisibility(model.openMenu ? View.VISIBLE : View.GONE);
        model.openMenu = false;

        if (item instanceof EditNoteTitleHolder) {
            EditTitleModel titleModel = (EditTitleModel) model;
            EditNoteTitleHolder titleHolder = (EditNoteTitleHolder) item;
            if (titleModel.maxCount > 0) {
                titleHolder.titleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(titleModel.maxCount)});
            }
            titleHolder.titleEdit.setHint(titleModel.titleHint);
            holder.setText(titleHolder.titleEdit, titleModel.text);
            showRemainCount(titleHolder, titleModel);
        } else if (item instanceof EditNoteParagraphHolder) {
            holder.setText(((EditNoteParagraphHolder) item).paragraphText, ((EditParagraphModel) model).text);
        } else if (item instanceof EditNoteImageHolder) {
            EditImageModel imageModel = (EditImageModel) model;
            EditNoteImageHolder imageHolder = (EditNoteImageHolder) item;
            if (!TextUtils.isEmpty(imageModel.url)) {
                ImageLoader.displayImage(imageHolder.image, imageModel.url);
            } else if (!TextUtils.isEmpty(imageModel.imgPath)) {
                ImageLoader.displayImage(imageHolder.image, new File(imageModel.imgPath), 0);
            } else {
                imageHolder.image.setImageDrawable(null);
            }
            imageHolder.textView.setText(imageModel.description);
        }
    }

    private static void showRemainCount(EditNoteTitleHolder holder, EditTitleModel model) {
        int length = model.text == null ? 0 : model.text.length();
        holder.remainCountView.setText(String.valueOf(Math.max(0, model.maxCount - length)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private void remove(int position) {
        if (position <= 0 || position >= dataList.size()) {
            return;
        }
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 标题固定在第 0 行，内容行只在第 1 行之后移动
     */
    private void move(int from, int to) {
        if (from <= 0 || to <= 0 || from >= dataList.size() || to >= dataList.size()) {
            return;
        }
        Collections.swap(dataList, from, to);
        notifyItemMoved(from, to);
        recyclerView.scrollToPosition(to);
    }

    public class Holder extends RecyclerView.ViewHolder {

        final EditNoteBaseHolder item;
        T model;
        private boolean binding;

        Holder(EditNoteBaseHolder item) {
            super(item.itemView);
            this.item = item;
            item.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(getAdapterPosition());
                }
            });
            item.moveUpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    move(getAdapterPosition(), getAdapterPosition() - 1);
                }
            });
            item.moveDownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    move(getAdapterPosition(), getAdapterPosition() + 1);
                }
            });
            View openMenu = item.findView(R.id.open_menu);
            if (openMenu != null) {
                openMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Holder.this.item.addMenuView.getVisibility() == View.VISIBLE) {
                            AddMenuView.dismiss();
                        } else {
                            Holder.this.item.addMenuView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            TextView textView = null;
            if (item instanceof EditNoteTitleHolder) {
                textView = ((EditNoteTitleHolder) item).titleEdit;
            } else if (item instanceof EditNoteParagraphHolder) {
                textView = ((EditNoteParagraphHolder) item).paragraphText;
            }
            if (textView != null) {
                textView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (binding || model == null) {
                            return;
                        }
                        if (model instanceof EditTitleModel) {
                            ((EditTitleModel) model).text = s.toString();
                            showRemainCount((EditNoteTitleHolder) Holder.this.item, (EditTitleModel) model);
                        } else if (model instanceof EditParagraphModel) {
                            ((EditParagraphModel) model).text = s.toString();
                        }
                    }
                });
            }
        }

        /**
         * 绑定时写入文字不回写到模型
         */
        void setText(TextView textView, String text) {
            binding = true;
            textView.setText(text);
            binding = false;
        }
    }
}
