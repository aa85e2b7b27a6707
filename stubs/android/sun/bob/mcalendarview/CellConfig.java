package sun.bob.mcalendarview;

/**
 * Stand-in for mcalendarview's CellConfig (the library is not served by any registry): the static
 * switches DutyActivity sets before shrinking or expanding an ExpCalendarView.
 */
public class CellConfig {
    /** true: the calendar shows a whole month; false: one week. */
    public static boolean ifMonth = true;
    /** The week row (0-5) the month shows when it shrinks to a week; -1 lets the calendar pick the selected date's row. */
    public static int Month2WeekPos = -1;
    public static int Week2MonthPos = -1;
    /** "Keep the row of the selected date". */
    public static int middlePosition = -1;
}
