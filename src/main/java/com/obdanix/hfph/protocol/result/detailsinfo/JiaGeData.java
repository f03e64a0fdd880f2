/*
 * Groups three lists of Jiage records read from the JSON keys item, chengqu and quanshi; unknown
 * keys are ignored and a missing key leaves its list null rather than empty.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JiaGeData {

	private List<Jiage> item;
	private List<Jiage> chengqu;
	private List<Jiage> quanshi;
	/**
	 * Getters hand back the stored list itself, so edits made through it change this object.
	 */
	public List<Jiage> getItem() {
		return item;
	}
	public void setItem(List<Jiage> item) {
		this.item = item;
	}
	public List<Jiage> getChengqu() {
		return chengqu;
	}
	public void setChengqu(List<Jiage> chengqu) {
		this.chengqu = chengqu;
	}
	public List<Jiage> getQuanshi() {
		return quanshi;
	}
	public void setQuanshi(List<Jiage> quanshi) {
		this.quanshi = quanshi;
	}
}
