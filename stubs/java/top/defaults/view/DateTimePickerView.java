// Stand-in for duanhong169's top.defaults.view.DateTimePickerView (picker-view, not served here).
// A row of year / month / day NumberPickers limited to an optional start and end date; the
// listener hears every change of the selected date. The selection keeps its time of day.
package top.defaults.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Keeps one Calendar as the selection and mirrors its year, month and day in three NumberPickers.
 * A picker change goes through onPickersChanged, which rebuilds the date and cuts the day to the
 * month's length; select then clamps that day to the start and end days, stores it, redraws the
 * pickers, and calls the listener only when the day itself differs. With no start date the year
 * range begins at 1970 or at the selected year if that is earlier, and with no end date it runs 50
 * years past the selected year.
 */
public class DateTimePickerView extends LinearLayout {

    public interface OnSelectedDateChangedListener {
        void onSelectedDateChanged(Calendar date);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    private Calendar startDate;
    private Calendar endDate;
    private final Calendar selectedDate = Calendar.getInstance();
    private OnSelectedDateChangedListener onSelectedDateChangedListener;

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        NumberPicker.OnValueChangeListener onPicked = (picker, oldVal, newVal) -> onPickersChanged();
        yearPicker.setOnValueChangedListener(onPicked);
        monthPicker.setOnValueChangedListener(onPicked);
        dayPicker.setOnValueChangedListener(onPicked);
        updatePickers();
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Earliest selectable day; the selection moves up to it if it is earlier. */
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate == null ? null : (Calendar) startDate.clone();
        select(selectedDate);
    }

    /** Latest selectable day; the selection moves down to it if it is later. */
    public void setEndDate(Calendar endDate) {
        this.endDate = endDate == null ? null : (Calendar) endDate.clone();
        select(selectedDate);
    }

    public void setSelectedDate(Calendar date) {
        if (date != null) {
            select(date);
        }
    }

    /** A copy of the selected date. */
    public Calendar getSelectedDate() {
        return (Calendar) selectedDate.clone();
    }

    public void setOnSelectedDateChangedListener(OnSelectedDateChangedListener listener) {
        onSelectedDateChangedListener = listener;
    }

    private void onPickersChanged() {
        Calendar picked = (Calendar) selectedDate.clone();
        int year = yearPicker.getValue();
        int month = monthPicker.getValue() - 1;
        picked.set(Calendar.DAY_OF_MONTH, 1);
        picked.set(Calendar.YEAR, year);
        picked.set(Calendar.MONTH, month);
        picked.set(Calendar.DAY_OF_MONTH,
                Math.min(dayPicker.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        select(picked);
    }

    /** Sets the selection to the day of date (clamped to the range) and tells the listener if it changed. */
    private void select(Calendar date) {
        Calendar target = (Calendar) selectedDate.clone();
        target.set(Calendar.DAY_OF_MONTH, 1);
        target.set(Calendar.YEAR, date.get(Calendar.YEAR));
        target.set(Calendar.MONTH, date.get(Calendar.MONTH));
        target.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH));
        if (startDate != null && dayKey(target) < dayKey(startDate)) {
            copyDay(startDate, target);
        } else if (endDate != null && dayKey(target) > dayKey(endDate)) {
            copyDay(endDate, target);
        }
        boolean changed = dayKey(target) != dayKey(selectedDate);
        selectedDate.setTimeInMillis(target.getTimeInMillis());
        updatePickers();
        if (changed && onSelectedDateChangedListener != null) {
            onSelectedDateChangedListener.onSelectedDateChanged(getSelectedDate());
        }
    }

    /** Shows the selection, limiting each picker to the values the range allows. */
    private void updatePickers() {
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH) + 1;
        int minYear = startDate != null ? startDate.get(Calendar.YEAR) : Math.min(1970, year);
        int maxYear = endDate != null ? endDate.get(Calendar.YEAR) : Math.max(minYear, year) + 50;
        setRange(yearPicker, minYear, maxYear, year);

        int minMonth = startDate != null && year == minYear ? startDate.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = endDate != null && year == maxYear ? endDate.get(Calendar.MONTH) + 1 : 12;
        setRange(monthPicker, minMonth, maxMonth, month);

        int minDay = startDate != null && year == minYear && month == minMonth
                ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = endDate != null && year == maxYear && month == maxMonth
                ? endDate.get(Calendar.DAY_OF_MONTH) : selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(dayPicker, minDay, maxDay, selectedDate.get(Calendar.DAY_OF_MONTH));
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        // Widen first so the new bounds never cross the old ones.
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        picker.setMaxValue(Math.max(max, picker.getMaxValue()));
        picker.setValue(value);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
    }

    private static int dayKey(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private static void copyDay(Calendar from, Calendar to) {
        to.set(Calendar.DAY_OF_MONTH, 1);
        to.set(Calendar.YEAR, from.get(Calendar.YEAR));
        to.set(Calendar.MONTH, from.get(Calendar.MONTH));
        to.set(Calendar.DAY_OF_MONTH, from.get(Calendar.DAY_OF_MONTH));
    }
}
