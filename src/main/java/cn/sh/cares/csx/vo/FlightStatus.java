/*
 * Holds flight status figures: counts named exo and yse, a double total, executed and unexecuted
 * counts each split into Normal and Exec, and a cancel count.
 */
package cn.sh.cares.csx.vo;

/**
 * Unlike most holders in this package, not Serializable.
 */
public class FlightStatus {
	private int exo;
	private int yse;
	/**
	 * A double while the other counts are int, and not computed from them here; setAll stores
	 * whatever it receives.
	 */
	private double all;
	private int executeNormal;
	private int executeExec;
	private int unExecuteNormal;
	private int unExecuteExec;
	private int cancel;
	public int getExo() {
		return exo;
	}
	public void setExo(int exo) {
		this.exo = exo;
	}
	public int getYse() {
		return yse;
	}
	public void setYse(int yse) {
		this.yse = yse;
	}
	public double getAll() {
		return all;
	}
	public void setAll(double all) {
		this.all = all;
	}
	public int getExecuteNormal() {
		return executeNormal;
	}
	public void setExecuteNormal(int executeNormal) {
		this.executeNormal = executeNormal;
	}
	public int getExecuteExec() {
		return executeExec;
	}
	public void setExecuteExec(int executeExec) {
		this.executeExec = executeExec;
	}
	public int getUnExecuteNormal() {
		return unExecuteNormal;
	}
	public void setUnExecuteNormal(int unExecuteNormal) {
		this.unExecuteNormal = unExecuteNormal;
	}
	public int getUnExecuteExec() {
		return unExecuteExec;
	}
	public void setUnExecuteExec(int unExecuteExec) {
		this.unExecuteExec = unExecuteExec;
	}
	public int getCancel() {
		return cancel;
	}
	public void setCancel(int cancel) {
		this.cancel = cancel;
	}

}
