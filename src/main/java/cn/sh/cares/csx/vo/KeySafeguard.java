/*
 * Serializable record of one safeguard task for a flight: its own id, the flight's fid, an
 * arrival/departure flag, the department, a name, a tag and a normal-time string.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

public class KeySafeguard implements Serializable {
	private long id;// 保障ID 主键不是航班ID、最小自动长整型
	private long fid;// 航班ID(H3Obj.fid 的hashcode %500)
	private int isAD;// 进离港标志( 0,进港 1,离港)
	private String safeguardDepart; // ( 例：VIP服务处，安检，消防 )
	private String safeName;
	private int tag;
	/**
	 * Kept as a String; no time format is enforced here.
	 */
	private String normalTime;
	public String getSafeguardDepart() {
		return safeguardDepart;
	}
	public void setSafeguardDepart(String safeguardDepart) {
		this.safeguardDepart = safeguardDepart;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getFid() {
		return fid;
	}
	public void setFid(long fid) {
		this.fid = fid;
	}
	public int getIsAD() {
		return isAD;
	}
	public void setIsAD(int isAD) {
		this.isAD = isAD;
	}
	/**
	 * This overload widens an int to the long id; with both setId overloads present, a call with
	 * an int argument selects this one.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public String getSafeName() {
		return safeName;
	}
	public void setSafeName(String safeName) {
		this.safeName = safeName;
	}
	public int getTag() {
		return tag;
	}
	public void setTag(int tag) {
		this.tag = tag;
	}
	public String getNormalTime() {
		return normalTime;
	}
	public void setNormalTime(String normalTime) {
		this.normalTime = normalTime;
	}

}
