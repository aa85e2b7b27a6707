/*
 * Serializable pair of string values, willInPsn and willOutPsn, stored and returned unchanged
 * without any numeric check.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

public class WillTravel implements Serializable{

	private String willInPsn;
	private String willOutPsn;
	public String getWillInPsn() {
		return willInPsn;
	}
	public void setWillInPsn(String willInPsn) {
		this.willInPsn = willInPsn;
	}
	public String getWillOutPsn() {
		return willOutPsn;
	}
	public void setWillOutPsn(String willOutPsn) {
		this.willOutPsn = willOutPsn;
	}

	
	
}
