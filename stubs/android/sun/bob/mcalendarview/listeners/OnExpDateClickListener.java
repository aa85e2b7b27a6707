package sun.bob.mcalendarview.listeners;

import android.view.View;

import sun.bob.mcalendarview.vo.DateData;

/**
 * Stand-in for mcalendarview's date click listener. Subclasses call super.onDateClick, which does
 * nothing more here: the calendar itself marks the tapped day.
 */
public abstract class OnExpDateClickListener {
    public void onDateClick(View view, DateData date) {
    }
}
