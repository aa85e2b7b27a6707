package com.norsabex.umesdk.activity;

/**
 * Gson target for the JSON sent to prompt() by the injected script. obj is "jsInterface", func is
 * the function name, and args holds three arguments.
 */
public class JSParamInf {

	private String obj;
	private String func;
	private String[] args;
	/**
	 * @return the obj
	 */
	public String getObj() {
		return obj;
	}
	/**
	 * @return the func
	 */
	public String getFunc() {
		return func;
	}
	/**
	 * @return the args
	 */
	public String[] getArgs() {
		return args;
	}
	/**
	 * @param obj the obj to set
	 */
	public void setObj(String obj) {
		this.obj = obj;
	}
	/**
	 * @param func the func to set
	 */
	public void setFunc(String func) {
		this.func = func;
	}
	/**
	 * @param args the args to set
	 */
	public void setArgs(String[] args) {
		this.args = args;
	}
}
