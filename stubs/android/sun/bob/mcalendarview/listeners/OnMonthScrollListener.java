package sun.bob.mcalendarview.listeners;

/**
 * Stand-in for mcalendarview's month listener: told when the calendar moves to another month
 * (month 1-12).
 */
public abstract class OnMonthScrollListener {
    public abstract void onMonthChange(int year, int month);

    public abstract void onMonthScroll(float positionOffset);
}
