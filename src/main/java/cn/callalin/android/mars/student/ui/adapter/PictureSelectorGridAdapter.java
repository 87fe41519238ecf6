package cn.callalin.android.mars.student.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.mars.student.ui.view.PictureSelectorGridView;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/**
 * 选图网格：已选的本地图片，不满九张时最后一格是"添加"
 */
public class PictureSelectorGridAdapter extends BaseAdapter {
    private static final int MAX_COUNT = 9;
    private final PictureSelectorGridView gridView;
    private List<String> imagePaths = new ArrayList<>();
    private OnPictureActionListener onPictureActionListener;
    private boolean editable = true;

    public PictureSelectorGridAdapter(PictureSelectorGridView gridView) {
        this.gridView = gridView;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public PictureSelectorGridAdapter setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths == null ? new ArrayList<String>() : new ArrayList<>(imagePaths);
        return this;
    }

    /**
     * 不可编辑时只显示图片，没有"添加"格
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void refreshLayout() {
        gridView.requestLayout();
    }

    public void setOnPictureActionListener(OnPictureActionListener onPictureActionListener) {
        this.onPictureActionListener = onPictureActionListener;
    }

    /**
     * 告诉监听者现在选了几张
     */
    public void onImagesChanged() {
        if (onPictureActionListener != null) {
            onPictureActionListener.onPictureCountChanged(imagePaths.size());
        }
    }

    @Override
    public int getCount() {
        return editable && imagePaths.size() < MAX_COUNT ? imagePaths.size() + 1 : imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return position < imagePaths.size() ? imagePaths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext());
        int size = (int) gridView.getItemWidth();
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final boolean addCell = position >= imagePaths.size();
        if (addCell) {
            imageView.setImageResource(android.R.drawable.ic_input_add);
        } else {
            ImageLoader.displayImage(imageView, "file://" + imagePaths.get(position), -1);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPictureActionListener == null) {
                    return;
                }
                if (addCell) {
                    onPictureActionListener.onAddPictureClick();
                } else {
                    onPictureActionListener.onPictureClick(position);
                }
            }
        });
        if (addCell || !editable) {
            return imageView;
        }
        // 可编辑时图片右上角带删除按钮
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        cell.addView(imageView);
        ImageView deleteView = new ImageView(parent.getContext());
        deleteView.setImageResource(android.R.drawable.ic_delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePaths.remove(position);
                notifyDataSetChanged();
                onImagesChanged();
                if (onPictureActionListener != null) {
                    onPictureActionListener.onPictureDeleted(position);
                }
            }
        });
        cell.addView(deleteView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return cell;
    }

    public interface OnPictureActionListener {
        void onPictureClick(int position);

        void onAddPictureClick();

        void onPictureCountChanged(int count);

        default void onPictureDeleted(int position) {
        }
    }
}
