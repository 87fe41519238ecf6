/*
 * Shows a list of body colours to filter images by: one fixed first row standing for every colour,
 * then one row per entry of the colour list passed in the arguments. Each row shows a colour
 * swatch, a name and an image count, and a check mark on the current selection. Tapping a row
 * hands the matching entity (null for the first row) to the host activity's listener and pops this
 * fragment off the back stack. The colour list and selected id go in through newInstance, are read
 * back in initVariables, and are then used by the adapter set in initData.
 */
package com.solvino.qichebaojia.lib.app.common.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.model.entity.ColorImageCountEntity;
import com.solvino.qichebaojia.lib.widget.toolbar.CustomToolBar;

import java.io.Serializable;
import java.util.List;

/**
 * 图片列表的颜色选择Fragment
 */
public class ImageListColorFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance (writer) and initVariables (reader).
     */
    private static final String EXTRA_COLOR_LIST = "color_list";
    private static final String EXTRA_SELECTED_COLOR_ID = "selected_color_id";

    CustomToolBar toolBar;
    ListView listView;

    /**
     * Entries from the arguments, or null when none were passed; list row n + 1 shows entry n.
     */
    List<ColorImageCountEntity> colorList;
    /**
     * Sum of the image counts of all colorList entries, shown on the first row; stays 0 when
     * colorList is null.
     */
    long allCount;
    /**
     * Selected colour id: a positive id or -1 picks a specific row; -100 means none was passed,
     * and the first row is then the checked one.
     */
    long selectedCarId = -100;

    OnSelectColorListener onSelectColorListener;

    public interface OnSelectColorListener {
        void onSelectColor(ColorImageCountEntity entity);
    }

    /**
     * The list is stored only when it is non-empty, and the id only when it is positive or -1, so
     * any other id reads back as -100 and selects the first row.
     */
    public static ImageListColorFragment newInstance(List<ColorImageCountEntity> colorList, long colorId) {
        ImageListColorFragment fragment = new ImageListColorFragment();

        Bundle bundle = new Bundle();
        if (CollectionUtils.isNotEmpty(colorList)) {
            bundle.putSerializable(EXTRA_COLOR_LIST, (Serializable) colorList);
        }
        if (colorId > 0 || colorId == -1) {
            bundle.putLong(EXTRA_SELECTED_COLOR_ID, colorId);
        }
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public String getStatName() {
        return "选择颜色";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the host activity only if it implements the interface;
        // without one, row taps do nothing, and the fragment is not popped either.
        if (getActivity() instanceof OnSelectColorListener) {
            this.onSelectColorListener = (OnSelectColorListener) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so that no callback reaches an activity this fragment has left.
        this.onSelectColorListener = null;
    }

    @Override
    public void initVariables(Bundle bundle) {
        colorList = (List<ColorImageCountEntity>) bundle.getSerializable(EXTRA_COLOR_LIST);
        selectedCarId = bundle.getLong(EXTRA_SELECTED_COLOR_ID, -100);

        if (colorList != null) {
            long count = 0;
            // Example: entries with 3 and 5 images give allCount = 8.
            for (ColorImageCountEntity entity : colorList) {
                count += entity.getImageCount();
            }
            allCount = count;
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mcbd__image_list_color_fragment, container, false);

        toolBar = root.findViewById(R.id.layout_image_list_color_toolbar);
        listView = root.findViewById(R.id.layout_image_list_color_list);

        toolBar.setNavigationIcon(R.drawable.mcbd__guanbi);
        toolBar.setTitle("选择颜色");
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectColorListener != null) {
                    // getItemAtPosition returns the adapter's getItem, which is null for the first
                    // row, so the listener gets null for the first row.
                    ColorImageCountEntity colorImageCountEntity = (ColorImageCountEntity) parent.getItemAtPosition(position);
                    onSelectColorListener.onSelectColor(colorImageCountEntity);
                    // The fragment closes itself only after the listener has been told.
                    getFragmentManager().popBackStack();
                }
            }
        });

        setUserVisibleHint(true);

        return root;
    }

    @Override
    protected void initData() {
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra row ahead of the colorList entries.
                return 1 + CollectionUtils.size(colorList);
            }

            @Override
            public ColorImageCountEntity getItem(int position) {
                // 第0项（全部颜色）返回null，其他项返回 colorList 中的项
                return position == 0 ? null : colorList.get(position - 1);
            }

            @Override
            public long getItemId(int position) {
                ColorImageCountEntity item = getItem(position);
                // Real rows use the entity id; the first row falls back to its position, 0.
                return item != null ? item.getId() : position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Inflates the row layout only when there is no recycled view, and caches its
                // child views in a ViewHolder stored as the view tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(listView.getContext()).inflate(R.layout.mcbd__image_list_color_item, parent, false);
                    holder = new ViewHolder();
                    holder.ivColor = convertView.findViewById(R.id.iv_image_list_color_item_color);
                    holder.tvName = convertView.findViewById(R.id.tv_image_list_color_item_name);
                    holder.ivCheck = convertView.findViewById(R.id.iv_image_list_color_item_check);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String name = null;
                long count = 0;

                // 第0项（全部颜色）
                if (position == 0) {
                    name = "全部颜色";
                    count = allCount;

                    // The first row uses a fixed icon instead of a swatch; every branch sets the
                    // icon, so a recycled row never keeps an old image.
                    holder.ivColor.setImageResource(R.drawable.mcbd__xuanzeyanse_quanbuyanse);
                }

                ColorImageCountEntity item = getItem(position);

                long itemId = -100L; // -100：无效值（这里用于表示：第0项（全部颜色）不选中）
                if (item != null) {
                    name = item.getName();
                    count = item.getImageCount();
                    itemId = item.getId();
                    // Id -1 gets its own fixed icon instead of a swatch built from the colour
                    // value.
                    if (itemId == -1) {
                        holder.ivColor.setImageResource(R.drawable.mcbd__xuanzeyanse_qitayanse);
                    } else {
                        holder.ivColor.setImageDrawable(getColorDrawable(item.getColorValue()));
                    }
                } else if (position != 0) {
                    // 列表项为空时显示中性色
                    holder.ivColor.setImageDrawable(getColorDrawable("#FFCCCCCC"));
                }

                // Builds two lines, the name and then the count. Example: name "Red" and 8 images
                // give "Red\n8 图", and the grey, 12 dp style covers the second line, starting at
                // offset 4.
                SpannableStringBuilder sb = new SpannableStringBuilder(name);
                sb.append("\n");
                int begin = sb.length();
                sb.append(String.valueOf(count)).append(" 图");
                // The colour lookup needs a context, so while detached the count line keeps the
                // default style.
                if (getActivity() != null) {
                    sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.mcbd__black_40)), begin, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new AbsoluteSizeSpan(12, true), begin, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                holder.tvName.setText(sb);

                // A specific selection checks only the row whose id matches. The first row's
                // itemId is -100, so it is never checked in this branch.
                if (selectedCarId > 0 || selectedCarId == -1) {
                    // 当选中 id 为 -1 时，表示“其他颜色”
                    holder.ivCheck.setVisibility(itemId == selectedCarId ? View.VISIBLE : View.INVISIBLE);
                } else {
                    if (position == 0) {
                        // 表示“全部颜色”
                        holder.ivCheck.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivCheck.setVisibility(View.INVISIBLE);
                    }
                }

                // Mirrors the check mark onto the label's selected state, so state-dependent text
                // styles follow the selection.
                holder.tvName.setSelected(holder.ivCheck.getVisibility() == View.VISIBLE);

                return convertView;
            }

            // 通过颜色字符串获取颜色Drawable
            private Drawable getColorDrawable(String colorString) {
                // Any string that fails to parse leaves the light grey fallback.
                int colorValue = Color.LTGRAY;
                try {
                    colorValue = Color.parseColor(colorString);
                } catch (Exception e) {
                    // ignore
                }

                // Swatch: the parsed fill colour with a 1 dp outline and 24 dp corner radius,
                // sizes converted to pixels.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setStroke(DimensionUtils.dip2px(1), ContextCompat.getColor(getContext(), R.color.mcbd__black_10));
                drawable.setColor(colorValue);
                drawable.setCornerRadius(DimensionUtils.dip2px(24));

                return drawable;
            }

            class ViewHolder {
                ImageView ivColor;
                TextView tvName;
                View ivCheck;
            }
        });
    }
}
