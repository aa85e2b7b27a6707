/*
 * Serializable holder for passenger figures at successive stages, all kept as strings: total,
 * checked-in and not checked-in, planned and real in and out, checked-in but not through security,
 * through security, boarded, and three security-but-not-boarded variants A, B and C. Accessors
 * only store and return; no value is parsed, checked or summed against another.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set changes the default computed one and
 * breaks reading older serialized instances.
 */
public class IsolateTravel implements Serializable{

	/**
	 * Kept as a String, not a number, so an empty or non-numeric value is stored as given and null
	 * means never set.
	 */
	private  String passenPsn;
	private String notCheckInPsn;
	private  String checkInPsn;
	private  String planInPsn;
	private  String planOutPsn;
	private  String realInPsn;
	private  String realOutPsn;
	private  String checkInNoSecurityCheckPsn;
	private  String securityCheckPsn;
	private  String boardingPsn;
	/**
	 * A, B and C are independent fields; nothing here combines them into one total.
	 */
	private  String securityCheckNoBoardingPsnA;
	private  String securityCheckNoBoardingPsnB;
	private  String securityCheckNoBoardingPsnC;
	
	public String getPassenPsn() {
		return passenPsn;
	}
	public void setPassenPsn(String passenPsn) {
		this.passenPsn = passenPsn;
	}
	public String getCheckInNoSecurityCheckPsn() {
		return checkInNoSecurityCheckPsn;
	}
	public void setCheckInNoSecurityCheckPsn(String checkInNoSecurityCheckPsn) {
		this.checkInNoSecurityCheckPsn = checkInNoSecurityCheckPsn;
	}
	public String getSecurityCheckNoBoardingPsnA() {
		return securityCheckNoBoardingPsnA;
	}
	public void setSecurityCheckNoBoardingPsnA(String securityCheckNoBoardingPsnA) {
		this.securityCheckNoBoardingPsnA = securityCheckNoBoardingPsnA;
	}
	public String getSecurityCheckNoBoardingPsnB() {
		return securityCheckNoBoardingPsnB;
	}
	public void setSecurityCheckNoBoardingPsnB(String securityCheckNoBoardingPsnB) {
		this.securityCheckNoBoardingPsnB = securityCheckNoBoardingPsnB;
	}
	public String getSecurityCheckNoBoardingPsnC() {
		return securityCheckNoBoardingPsnC;
	}
	public void setSecurityCheckNoBoardingPsnC(String securityCheckNoBoardingPsnC) {
		this.securityCheckNoBoardingPsnC = securityCheckNoBoardingPsnC;
	}
	public String getBoardingPsn() {
		return boardingPsn;
	}
	public void setBoardingPsn(String boardingPsn) {
		this.boardingPsn = boardingPsn;
	}
	public String getSecurityCheckPsn() {
		return securityCheckPsn;
	}
	public void setSecurityCheckPsn(String securityCheckPsn) {
		this.securityCheckPsn = securityCheckPsn;
	}
	public String getNotCheckInPsn() {
		return notCheckInPsn;
	}
	public void setNotCheckInPsn(String notCheckInPsn) {
		this.notCheckInPsn = notCheckInPsn;
	}
	public String getCheckInPsn() {
		return checkInPsn;
	}
	public void setCheckInPsn(String checkInPsn) {
		this.checkInPsn = checkInPsn;
	}
	public String getPlanInPsn() {
		return planInPsn;
	}
	public void setPlanInPsn(String planInPsn) {
		this.planInPsn = planInPsn;
	}
	public String getPlanOutPsn() {
		return planOutPsn;
	}
	public void setPlanOutPsn(String planOutPsn) {
		this.planOutPsn = planOutPsn;
	}
	public String getRealInPsn() {
		return realInPsn;
	}
	public void setRealInPsn(String realInPsn) {
		this.realInPsn = realInPsn;
	}
	public String getRealOutPsn() {
		return realOutPsn;
	}
	public void setRealOutPsn(String realOutPsn) {
		this.realOutPsn = realOutPsn;
	}
	
	
}
