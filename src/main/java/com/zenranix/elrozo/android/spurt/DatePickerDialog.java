/*
 * A date-picking dialog built through Builder. create() makes the dialog with the core__dialog
 * style and calls apply, which inflates the layout, wires the confirm and cancel buttons, applies
 * the optional min and max bounds and starts the DatePicker at the dialog's calendar. The calendar
 * field carries the chosen moment: onDateChanged writes each user change into it, updateDateText
 * shows it, and the confirm button hands its milliseconds to the Builder's callback.
 */
package com.zenranix.elrozo.android.spurt;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.zenranix.elrozo.android.R;

import java.util.Calendar;

public class DatePickerDialog extends Dialog implements DatePicker.OnDateChangedListener {

    /**
     * Starts at the current moment, moved into the builder's bounds. Confirming without changing
     * the date reports that value, including the time of day.
     */
    private final Calendar calendar = Calendar.getInstance();

    private DatePicker datePicker;
    private TextView currentDateView;

    public DatePickerDialog(Context context) {
        super(context);
    }

    public DatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only reached through Builder.create; a dialog made with the public constructors gets none of
     * this setup.
     */
    private DatePickerDialog apply(final Builder builder) {
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        View contentView = View.inflate(getContext(), R.layout.dialog_date_picker, null);

        TextView pickerTitle = (TextView) contentView.findViewById(R.id.picker_title);
        currentDateView = (TextView) contentView.findViewById(R.id.picker_current_date);

        // A null or empty title keeps whatever text the layout defines.
        if (StringUtils.isNotEmpty(builder.titleText)) {
            pickerTitle.setText(builder.titleText);
        }

        datePicker = (DatePicker) contentView.findViewById(R.id.date_picker);
        final TextView confirmView = (TextView) contentView.findViewById(R.id.dialog_btn_right);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long timeInMillis = calendar.getTimeInMillis();
                // Without a callback, confirming only dismisses.
                if (builder.callback != null) {
                    builder.callback.onDateSelected(timeInMillis);
                }
                dismiss();
            }
        });

        // Cancel path: dismisses without calling the callback.
        contentView.findViewById(R.id.dialog_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A bound of 0 or less means no bound. For example, if the current moment is past maxDate,
        // the calendar becomes maxDate exactly, time of day included.
        if (builder.minDate > 0) {
            datePicker.setMinDate(builder.minDate);
            if (calendar.getTimeInMillis() < builder.minDate) {
                calendar.setTimeInMillis(builder.minDate);
            }
        }

        if (builder.maxDate > 0) {
            datePicker.setMaxDate(builder.maxDate);
            if (calendar.getTimeInMillis() > builder.maxDate) {
                calendar.setTimeInMillis(builder.maxDate);
            }
        }

        // Re-read after clamping so the picker opens on the bounded date rather than today.
        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Registers this dialog as the change listener, so onDateChanged runs on each user change.
        datePicker.init(year, monthOfYear, dayOfMonth, this);
        updateDateText();

        setContentView(contentView);

        setCancelable(builder.cancelable);

        return this;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The first set keeps the old time of day and is only logged. The second set moves the
        // time to 00:00, but set with hour and minute leaves seconds and milliseconds as they
        // were, so the reported value can carry a leftover seconds part.
        calendar.set(year, monthOfYear, dayOfMonth);
        LogUtils.i("Dev", "time in millis = " + calendar.getTimeInMillis());
        calendar.set(year, monthOfYear, dayOfMonth, 0, 0);
        LogUtils.i("Dev", "time in millis = " + calendar.getTimeInMillis());
        updateDateText();
    }

    private void updateDateText() {
        if (currentDateView != null) {
            // The date and the weekday are formatted separately and joined with no separator.
            currentDateView.setText(DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE)
                    + DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_WEEKDAY));
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(long dateMills);
    }

    public static class Builder {

        public Context context;
        public String titleText;

        public long minDate;
        public long maxDate;

        public boolean cancelable = true;

        public OnDateSelectedListener callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setMinDate(long minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(long maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCallback(OnDateSelectedListener callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Returns the same builder unchanged; create() is what builds the dialog.
         */
        public Builder build() {
            return this;
        }

        public DatePickerDialog create() {
            DatePickerDialog date = new DatePickerDialog(context, R.style.core__dialog);
            date.apply(this);
            return date;
        }
    }
}
