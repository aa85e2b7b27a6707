/*
 * Plain holder of a double total and four int category counts, with matching accessors.
 */
package cn.sh.cares.csx.vo;

public class AirplanePart {
	/**
	 * The fields are public, so code can read or write them directly without the setters; both
	 * paths touch the same values, and no field has to match any other.
	 */
	public double all;
	public int longOccupy;
	public int unOccupy;
	public int todayOccuopy;
	public int cantOccuopy;

	public double getAll() {
		return all;
	}

	public void setAll(double all) {
		this.all = all;
	}

	public int getLongOccupy() {
		return longOccupy;
	}

	public void setLongOccupy(int longOccupy) {
		this.longOccupy = longOccupy;
	}

	public int getUnOccupy() {
		return unOccupy;
	}

	public void setUnOccupy(int unOccupy) {
		this.unOccupy = unOccupy;
	}

	public int getTodayOccuopy() {
		return todayOccuopy;
	}

	public void setTodayOccuopy(int todayOccuopy) {
		this.todayOccuopy = todayOccuopy;
	}

	public int getCantOccuopy() {
		return cantOccuopy;
	}

	public void setCantOccuopy(int cantOccuopy) {
		this.cantOccuopy = cantOccuopy;
	}

}
