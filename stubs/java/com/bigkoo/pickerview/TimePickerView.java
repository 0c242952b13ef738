// Stand-in for Android-PickerView 3.2.x's time picker (com.bigkoo.pickerview.TimePickerView), which
// no registry serves. Written from its one caller, which picks a year, month and day; the work is
// done by android.app.DatePickerDialog. Options that only style the wheels (labels, centred
// labels, cyclic wheels, which columns show) have no counterpart there and are accepted as is.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private final String submitText;
    private final String cancelText;
    private Calendar date;

    private TimePickerView(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        submitText = builder.submitText;
        cancelText = builder.cancelText;
        date = builder.date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void show() {
        Calendar shown = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, null,
                shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        dialog.setOnDateSetListener((picker, year, month, day) -> {
            shown.set(year, month, day);
            listener.onTimeSelect(shown.getTime(), dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        });
        if (submitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText, dialog);
        }
        if (cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, dialog);
        }
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String submitText;
        private String cancelText;
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        /** Which of year, month, day, hour, minute, second are picked; the dialog picks the first three. */
        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
