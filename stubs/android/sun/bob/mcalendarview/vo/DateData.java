package sun.bob.mcalendarview.vo;

/**
 * Stand-in for mcalendarview's DateData: a day of the calendar (month 1-12).
 */
public class DateData {
    private final int year;
    private final int month;
    private final int day;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Two digits, "03". */
    public String getMonthString() {
        return month < 10 ? "0" + month : String.valueOf(month);
    }

    /** Two digits, "05". */
    public String getDayString() {
        return day < 10 ? "0" + day : String.valueOf(day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DateData && ((DateData) o).year == year && ((DateData) o).month == month && ((DateData) o).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }
}
