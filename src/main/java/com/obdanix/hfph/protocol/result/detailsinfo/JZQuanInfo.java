/*
 * Binds a record of four string properties, id, jzquan, amap and amappoint, from JSON through
 * plain accessors, skipping undeclared keys and leaving absent ones null.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JZQuanInfo{

	private String id;
	private String jzquan;
	private String amap;
	/**
	 * amap and amappoint are separate keys stored independently; neither is derived from the
	 * other.
	 */
	private String amappoint;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getJzquan() {
		return jzquan;
	}
	public void setJzquan(String jzquan) {
		this.jzquan = jzquan;
	}
	public String getAmap() {
		return amap;
	}
	public void setAmap(String amap) {
		this.amap = amap;
	}
	public String getAmappoint() {
		return amappoint;
	}
	public void setAmappoint(String amappoint) {
		this.amappoint = amappoint;
	}
}
