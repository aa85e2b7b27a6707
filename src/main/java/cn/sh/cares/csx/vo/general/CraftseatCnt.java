/*
 * Groups a success flag, an object of type Result and seven int counters, all only stored and
 * returned. Counters start at 0 and have no enforced links.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

/**
 * No setter checks that a taken-up count stays within its total, so parentTakeUpCnt 12 with
 * parentCnt 10 is stored as given.
 */
public class CraftseatCnt implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Held by reference and null until setResult is called; this class never reads inside it.
	 */
	private Result result;

	/**
	 * Starts false, so an object that was never filled reads as unsuccessful.
	 */
	private boolean success;

	private int parentCnt;
	
	private int childCnt;

	private int parentTakeUpCnt;

	private int childTakeUpCnt;

	/**
	 * The three long-prefixed counters are separate from the parent and child counters and are not
	 * added into them.
	 */
	private int longNormalTakeUpCnt;

	private int longParentTakeUpCnt;

	private int longChildTakeUpCnt;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getParentCnt() {
		return parentCnt;
	}

	public void setParentCnt(int parentCnt) {
		this.parentCnt = parentCnt;
	}

	public int getChildCnt() {
		return childCnt;
	}

	public void setChildCnt(int childCnt) {
		this.childCnt = childCnt;
	}

	public int getParentTakeUpCnt() {
		return parentTakeUpCnt;
	}

	public void setParentTakeUpCnt(int parentTakeUpCnt) {
		this.parentTakeUpCnt = parentTakeUpCnt;
	}

	public int getChildTakeUpCnt() {
		return childTakeUpCnt;
	}

	public void setChildTakeUpCnt(int childTakeUpCnt) {
		this.childTakeUpCnt = childTakeUpCnt;
	}

	public int getLongNormalTakeUpCnt() {
		return longNormalTakeUpCnt;
	}

	public void setLongNormalTakeUpCnt(int longNormalTakeUpCnt) {
		this.longNormalTakeUpCnt = longNormalTakeUpCnt;
	}

	public int getLongParentTakeUpCnt() {
		return longParentTakeUpCnt;
	}

	public void setLongParentTakeUpCnt(int longParentTakeUpCnt) {
		this.longParentTakeUpCnt = longParentTakeUpCnt;
	}

	public int getLongChildTakeUpCnt() {
		return longChildTakeUpCnt;
	}

	public void setLongChildTakeUpCnt(int longChildTakeUpCnt) {
		this.longChildTakeUpCnt = longChildTakeUpCnt;
	}
}
