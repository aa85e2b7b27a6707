/*
 * Serializable airport record holding an id, an IATA code, a name string and an int region.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

public class Airport implements Serializable {

	/**
	 * A fixed version id, so serialized instances don't rely on a computed default.
	 */
	private static final long serialVersionUID = 1L;
	private int id;

	private String iata;
	private String cn;
	private int region;

	/**
	 * Leaves id at its default 0; use the four-argument constructor or setId when the id is known.
	 */
	public Airport(String iata, String cn, int region) {
		super();
		this.iata = iata;
		this.cn = cn;
		this.region = region;
	}

	public Airport(int id, String iata, String cn, int region) {
		super();
		this.id=id;
		this.iata = iata;
		this.cn = cn;
		this.region = region;
	}

	public int getRegion() {
		return region;
	}

	public void setRegion(int region) {
		this.region = region;
	}

	public String getIata() {
		return iata;
	}

	public void setIata(String iata) {
		this.iata = iata;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
