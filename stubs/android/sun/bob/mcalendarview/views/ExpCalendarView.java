package sun.bob.mcalendarview.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnExpDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.vo.DateData;

/**
 * Stand-in for mcalendarview's ExpCalendarView (not served by any registry). A grid of day cells,
 * Sunday first: a whole month when expanded, or the one week that holds the selected day when
 * shrunk (CellConfig.ifMonth). Tapping a day selects it and reports it to the date listener;
 * the arrows of the header move a month (expanded) or a week (shrunk) and report a month change.
 * Robolectric never loads a "sun.*" class into its sandbox (a fixed rule there), so under that
 * host this view is loaded outside it and can't be inflated.
 */
public class ExpCalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private OnExpDateClickListener dateListener;
    private OnMonthScrollListener monthListener;
    /** The selected day, and the month shown. */
    private final Calendar selected = Calendar.getInstance();
    private final Calendar shown = Calendar.getInstance();
    private boolean month = true;
    private LinearLayout grid;

    public ExpCalendarView(Context context) {
        this(context, null);
    }

    public ExpCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month = CellConfig.ifMonth;
        shown.set(Calendar.DAY_OF_MONTH, 1);
    }

    public ExpCalendarView setOnDateClickListener(OnExpDateClickListener listener) {
        dateListener = listener;
        return this;
    }

    public ExpCalendarView setOnMonthScrollListener(OnMonthScrollListener listener) {
        monthListener = listener;
        return this;
    }

    /** The selected day (today until another is tapped). */
    public DateData getCurrentDate() {
        return toDate(selected);
    }

    /** Shows only the week of the selected day. */
    public void shrink() {
        month = false;
        build();
    }

    /** Shows the whole month of the selected day. */
    public void expand() {
        month = true;
        build();
    }

    /** Whether a whole month is shown. */
    public boolean isMonth() {
        return month;
    }

    /** Moves one page forward (+1) or back (-1): a month when expanded, a week when shrunk. */
    public void travel(int step) {
        int before = shown.get(Calendar.MONTH);
        if (month) {
            shown.add(Calendar.MONTH, step);
            shown.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            selected.add(Calendar.WEEK_OF_YEAR, step);
            shown.setTimeInMillis(selected.getTimeInMillis());
            shown.set(Calendar.DAY_OF_MONTH, 1);
        }
        build();
        if (monthListener != null && before != shown.get(Calendar.MONTH)) {
            monthListener.onMonthChange(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1);
        }
    }

    /** The day cells shown now, in order. */
    public DateData[] getShownDates() {
        Calendar c = firstCell();
        int count = month ? rows() * 7 : 7;
        DateData[] dates = new DateData[count];
        for (int i = 0; i < count; i++) {
            dates[i] = toDate(c);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /** The cell view of a shown day, or null. */
    public View findCell(DateData date) {
        return grid == null ? null : grid.findViewWithTag(date);
    }

    private int rows() {
        Calendar c = (Calendar) shown.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int lead = c.get(Calendar.DAY_OF_WEEK) - 1;
        return (lead + c.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
    }

    private Calendar firstCell() {
        Calendar c = (Calendar) (month ? shown : selected).clone();
        if (month) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - 1));
        return c;
    }

    private void build() {
        removeAllViews();
        LinearLayout header = new LinearLayout(getContext());
        header.addView(cell("<", 1f, new OnClickListener() {
            @Override
            public void onClick(View v) {
                travel(-1);
            }
        }));
        for (String w : WEEK) {
            header.addView(cell(w, 1f, null));
        }
        header.addView(cell(">", 1f, new OnClickListener() {
            @Override
            public void onClick(View v) {
                travel(1);
            }
        }));
        addView(header);
        grid = new LinearLayout(getContext());
        grid.setOrientation(VERTICAL);
        DateData[] dates = getShownDates();
        DateData chosen = toDate(selected);
        for (int r = 0; r < dates.length / 7; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.addView(cell("", 1f, null));
            for (int d = 0; d < 7; d++) {
                final DateData date = dates[r * 7 + d];
                TextView tv = cell(String.valueOf(date.getDay()), 1f, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selected.set(date.getYear(), date.getMonth() - 1, date.getDay());
                        build();
                        if (dateListener != null) {
                            dateListener.onDateClick(v, date);
                        }
                    }
                });
                tv.setTag(date);
                if (date.getMonth() != shown.get(Calendar.MONTH) + 1 && month) {
                    tv.setTextColor(Color.LTGRAY);
                }
                if (date.equals(chosen)) {
                    tv.setBackgroundColor(0xFF3F8FD2);
                    tv.setTextColor(Color.WHITE);
                }
                row.addView(tv);
            }
            row.addView(cell("", 1f, null));
            grid.addView(row);
        }
        addView(grid);
    }

    private TextView cell(String text, float weight, OnClickListener click) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 12, 0, 12);
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        if (click != null) {
            tv.setOnClickListener(click);
        }
        return tv;
    }

    private static DateData toDate(Calendar c) {
        return new DateData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }
}
