/*
 * Holds one flight record for cancellation listings: flight number, route, date, stand, aircraft
 * type, several time values, a reason and a registration. Every value is a String with no parsing
 * or checks. A field stays null until its setter is called.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set changes the computed serialization
 * identity.
 */
public class FlightCancelDetail implements Serializable {

	//航班号
	private String flightNo;

	//航线
	private String route;

	//计划日期
	private String flightDate;

	//停机位
	private String parkNo;

	//机型
	private String planeType;

	/**
	 * Stored next to ptd and atd as plain Strings with no comment; like the others it is only set
	 * and read back.
	 */
	private String bptd;

	private String batd;

	//计划起飞时间
	private String ptd;

	//实际起飞时间
	private  String atd;

	//原因
	private  String reasonInner;

	//计划到达时间
	private String pta;

	//实际到达时间
	private String ata;

	//注册号
	private String regno;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getParkNo() {
		return parkNo;
	}

	public void setParkNo(String parkNo) {
		this.parkNo = parkNo;
	}

	public String getPlaneType() {
		return planeType;
	}

	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}

	public String getBptd() {
		return bptd;
	}

	public void setBptd(String bptd) {
		this.bptd = bptd;
	}

	public String getBatd() {
		return batd;
	}

	public void setBatd(String batd) {
		this.batd = batd;
	}

	public String getPtd() {
		return ptd;
	}

	public void setPtd(String ptd) {
		this.ptd = ptd;
	}

	public String getAtd() {
		return atd;
	}

	public void setAtd(String atd) {
		this.atd = atd;
	}

	public String getReasonInner() {
		return reasonInner;
	}

	public void setReasonInner(String reasonInner) {
		this.reasonInner = reasonInner;
	}

	public String getPta() {
		return pta;
	}

	public void setPta(String pta) {
		this.pta = pta;
	}

	public String getAta() {
		return ata;
	}

	public void setAta(String ata) {
		this.ata = ata;
	}

	public String getRegno() {
		return regno;
	}

	public void setRegno(String regno) {
		this.regno = regno;
	}
}
