/*
 * Serializable holder of two float values, dqfxsl and dqjgsl, set and read through plain
 * accessors.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

public class Flightwacsthree implements Serializable {
private float dqfxsl;
private float dqjgsl;

public float getDqfxsl() {
	return dqfxsl;
}
public void setDqfxsl(float dqfxsl) {
	this.dqfxsl = dqfxsl;
}
public float getDqjgsl() {
	return dqjgsl;
}
public void setDqjgsl(float dqjgsl) {
	this.dqjgsl = dqjgsl;
}



}
