/*
 * Serializable description of a work group (numeric id, creation time, creating user, description
 * key and title), with a toString that prints every field.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;
import java.util.Date;

public class WorkGroupDto implements Serializable {
	/**
	 * A primitive long, so it reads 0 until set.
	 */
	private long workGroupID;
	// 群创建时间
	private java.util.Date workGroupCreateTime;
	// 群创建人
	private String workGroupCreateUser;
	// 群描述 key工作群文字描述年份+月份+日+航班号码+起飞时间
	private String description;
	// 群标题
	private String workGroupTitle;

	public long getWorkGroupID() {
		return workGroupID;
	}

	public void setWorkGroupID(long workGroupID) {
		this.workGroupID = workGroupID;
	}

	/**
	 * Returns the stored Date reference itself, so a caller who mutates it changes this object's
	 * creation time.
	 */
	public Date getWorkGroupCreateTime() {
		return workGroupCreateTime;
	}

	public void setWorkGroupCreateTime(Date workGroupCreateTime) {
		this.workGroupCreateTime = workGroupCreateTime;
	}

	public String getWorkGroupCreateUser() {
		return workGroupCreateUser;
	}

	public void setWorkGroupCreateUser(String workGroupCreateUser) {
		this.workGroupCreateUser = workGroupCreateUser;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWorkGroupTitle() {
		return workGroupTitle;
	}

	public void setWorkGroupTitle(String workGroupTitle) {
		this.workGroupTitle = workGroupTitle;
	}

	@Override
	public String toString() {
		// Concatenation prints unset fields as "null" rather than throwing; the Date appears in
		// its default toString form.
		return "WorkGroupDto [workGroupID=" + workGroupID + ", workGroupCreateTime=" + workGroupCreateTime
				+ ", workGroupCreateUser=" + workGroupCreateUser + ", description=" + description + ", workGroupTitle="
				+ workGroupTitle + "]";
	}

}
