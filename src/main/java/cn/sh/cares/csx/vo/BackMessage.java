/*
 * Holds a page path and a count-or-command value in two private fields with no accessors.
 */
package cn.sh.cares.csx.vo;

public class BackMessage {
	private String path;// 返回所在的activity页面
	private long receiveMessage;// 收到离线消息条数或者透传指令

}
