/*
 * Serializable row of three strings: an hour label and two values named first and two. All are
 * kept as text, so nothing here checks that they hold numbers.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

public class HourDistribution implements Serializable{

	private String hour;
	private String two;
	private String first;
	
	
	public String getHour() {
		return hour;
	}
	public void setHour(String hour) {
		this.hour = hour;
	}
	public String getTwo() {
		return two;
	}
	public void setTwo(String two) {
		this.two = two;
	}
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	
	
}
