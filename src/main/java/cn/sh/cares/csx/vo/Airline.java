/*
 * Serializable holder for an airline's numeric id and two name strings, all set by the constructor
 * and changeable through setters.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

public class Airline implements Serializable{
	/**
	 * No serialVersionUID is declared, so the serialized form depends on the default computed one.
	 */
	private long id;
	private String nameChn;
	private String nametw;

	public Airline(long id, String nameChn, String nametw) {
		super();
		this.id = id;
		this.nameChn = nameChn;
		this.nametw = nametw;
	}
	
	
	public long getId() {
		return id;
	}



	public void setId(long id) {
		this.id = id;
	}



	public String getNameChn() {
		return nameChn;
	}
	public void setNameChn(String nameChn) {
		this.nameChn = nameChn;
	}
	public String getNametw() {
		return nametw;
	}
	public void setNametw(String nametw) {
		this.nametw = nametw;
	}


}
