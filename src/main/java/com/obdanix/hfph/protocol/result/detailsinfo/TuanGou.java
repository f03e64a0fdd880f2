/*
 * Binds one record of thirteen string properties from JSON through getter and setter pairs,
 * ignoring undeclared keys and leaving absent ones null. Values are stored exactly as received:
 * times, flags and numbers stay text, and no setter checks or converts its argument.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization of an instance writes each property as plain
 * text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TuanGou implements Serializable {

	private String id;
	private String title;
	private String datainfo;
	private String tuanline;
	private String addtime;
	private String addmen;
	private String urlpath;
	private String imgpath;
	/**
	 * acttime and addtime are independent; neither is set from the other or checked for order.
	 */
	private String acttime;
	private String actaddress;
	/**
	 * Compared as text, so "1" and "01" count as different values.
	 */
	private String flag;
	private String template;
	/**
	 * Holds text even when the source sends a number, so 7 arrives as "7" and must be parsed
	 * before counting.
	 */
	private String tnumber;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDatainfo() {
		return datainfo;
	}
	public void setDatainfo(String datainfo) {
		this.datainfo = datainfo;
	}
	public String getTuanline() {
		return tuanline;
	}
	public void setTuanline(String tuanline) {
		this.tuanline = tuanline;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getAddmen() {
		return addmen;
	}
	public void setAddmen(String addmen) {
		this.addmen = addmen;
	}
	public String getUrlpath() {
		return urlpath;
	}
	public void setUrlpath(String urlpath) {
		this.urlpath = urlpath;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	public String getActtime() {
		return acttime;
	}
	public void setActtime(String acttime) {
		this.acttime = acttime;
	}
	public String getActaddress() {
		return actaddress;
	}
	public void setActaddress(String actaddress) {
		this.actaddress = actaddress;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getTemplate() {
		return template;
	}
	public void setTemplate(String template) {
		this.template = template;
	}
	public String getTnumber() {
		return tnumber;
	}
	public void setTnumber(String tnumber) {
		this.tnumber = tnumber;
	}
}
