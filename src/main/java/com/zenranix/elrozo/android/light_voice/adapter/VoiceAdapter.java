/*
 * Grid adapter for light-voice items (`BeltaNixModel`) with three display modes. In NORMAL mode it
 * reports one cell past the data, which renders blank. Each filled cell shows a playing GIF while
 * its item plays, otherwise its icon from a URL or a built-in drawable, plus its title. `setMode`
 * refreshes the grid because the cell count depends on the mode.
 */
package com.zenranix.elrozo.android.light_voice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.ui.adapter.BaseMarsAdapter;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.light_voice.model.BeltaNixModel;

import image.ImageLoader;
import pl.droidsonroids.gif.GifImageView;

public class VoiceAdapter extends BaseMarsAdapter<BeltaNixModel> {

    public enum Mode {
        NORMAL,
        EDITING,
        UNEDITABLE
    }

    /**
     * Starts in NORMAL mode, which includes the extra trailing cell.
     */
    private Mode mode = Mode.NORMAL;

    public VoiceAdapter(Context context) {
        super(context);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Empty data yields 0 in every mode. Otherwise, for example, 5 items give 6 cells in
        // NORMAL and 5 in EDITING or UNEDITABLE.
        return CollectionUtils.isEmpty(getData()) ? 0 : mode == Mode.NORMAL ? getData().size() + 1 : getData().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoiceViewHolder holder = null;
        // The GIF resource is set once when a cell is created; reused cells keep it and only
        // toggle its visibility.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.elrozo__item_subject_3_light_grid, null);
            holder = new VoiceViewHolder();
            holder.ivLight = (CallalinImageView) convertView.findViewById(R.id.iv_light);
            holder.tvLight = (TextView) convertView.findViewById(R.id.tv_light);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.root = convertView.findViewById(R.id.root);
            holder.gifLight = (GifImageView) convertView.findViewById(R.id.gif_light);
            holder.gifLight.setImageResource(R.drawable.jk_ic_yy_lslb);
            convertView.setTag(holder);
        } else {
            holder = (VoiceViewHolder) convertView.getTag();
        }

        // Resets visibility and background on every bind so a reused cell starts from a known
        // state.
        holder.gifLight.setVisibility(View.GONE);
        convertView.setBackgroundResource(R.drawable.mars__list_item_normal_selector);
        holder.tvLight.setVisibility(View.VISIBLE);
        holder.ivLight.setVisibility(View.VISIBLE);
        // Positions at or beyond the data size, that is the extra NORMAL cell, get a null model.
        BeltaNixModel model = position < getData().size() ? getItem(position) : null;
        // Items with empty content render like the extra cell: a blank cell with its icon and
        // label hidden.
        if (model != null && !TextUtils.isEmpty(model.getContent())) {
            // While playing, the GIF is shown and the icon is not reloaded.
            if (model.getPlaying()) {
                holder.gifLight.setVisibility(View.VISIBLE);
            } else {
                holder.gifLight.setVisibility(View.GONE);
                if (StringUtils.isNotEmpty(model.getIconUrl())) {
                    ImageLoader.displayImage(holder.ivLight, model.getIconUrl(), R.color.mars__window_background_color);
                } else {
                    holder.ivLight.setImageResource(R.drawable.elrozo_light_icon);
                }
            }

            holder.tvLight.setText(model.getTitle());
        } else {
            // INVISIBLE rather than GONE keeps the blank cell the same size as the others.
            holder.ivLight.setVisibility(View.INVISIBLE);
            holder.tvLight.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static final class VoiceViewHolder {
        GifImageView gifLight;
        CallalinImageView ivLight;

        TextView tvLight;
        TextView tvTitle;

        View root;
    }
}
