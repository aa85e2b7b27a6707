/*
 * Holds a work group's name, member ids, chat entries, target group ids and an int id; not
 * Serializable. The array setters store the caller's array and the getters return it, so later
 * edits to it show through here.
 */
package cn.sh.cares.csx.vo;

public class WorkGroupId {
	private String groupname;
	private String[] groupusers;
	private String[] chatVos ;
	private int id;
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Declared after the id accessors but an ordinary field; setToGroupId stores the given array
	 * reference, null included.
	 */
	private String[] toGroupId;


	public String[] getToGroupId() {
		return toGroupId;
	}

	public void setToGroupId(String[] to) {
		this.toGroupId = to;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String[] getGroupusers() {
		return groupusers;
	}

	public void setGroupusers(String[] groupusers) {
		this.groupusers = groupusers;
	}

	public String[] getChatVos() {
		return chatVos;
	}

	public void setChatVos(String[] chatVos) {
		this.chatVos = chatVos;
	}



}
