/*
 * Stand-in for the unserved Android-PickerView library (com.bigkoo.pickerview), written for this project from the
 * calls the app makes: a dialog with a year wheel and a month wheel (Type.YEAR_MONTH) over the years of setRange;
 * "OK" hands the chosen date (first day of that month) to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows a plain AlertDialog with NumberPicker wheels instead of the library's wheel popup. It
 * opens on the current month and the current year, held within the range. OK gives the listener
 * the first day of the chosen month at midnight.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private AlertDialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Calendar now = Calendar.getInstance();
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        final NumberPicker year = wheel(content, builder.startYear, builder.endYear,
                Math.min(Math.max(now.get(Calendar.YEAR), builder.startYear), builder.endYear), builder.labelYear);
        final NumberPicker month = wheel(content, 1, 12, now.get(Calendar.MONTH) + 1, builder.labelMonth);
        final View view = content;
        dialog = new AlertDialog.Builder(builder.context)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(year.getValue(), month.getValue() - 1, 1);
                        builder.listener.onTimeSelect(chosen.getTime(), view);
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.submitColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value, String label) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(builder.cyclic);
        parent.addView(picker);
        if (label != null) {
            TextView text = new TextView(builder.context);
            text.setText(label);
            text.setTextColor(builder.titleColor);
            parent.addView(text);
        }
        return picker;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int startYear = 1900;
        private int endYear = 2100;
        private String labelYear;
        private String labelMonth;
        private int titleColor = 0xFF000000;
        private int submitColor = 0xFF000000;
        private int cancelColor = 0xFF000000;
        private boolean cyclic;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Only Type.YEAR_MONTH exists here: the dialog shows a year and a month wheel. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        /** The labels stand beside their wheels either way. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        /**
         * Only the year and month labels are kept here. The library also puts the day, hour,
         * minute and second labels beside their wheels.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labelYear = year;
            labelMonth = month;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
