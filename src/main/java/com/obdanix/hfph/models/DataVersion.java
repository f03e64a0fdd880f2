/*
 * Maps one row of the data_version table through afinal annotations: tid is the key column, and
 * versionName and versionValue are text columns of the same names. DbHelper saves, updates,
 * deletes and looks up these rows by where text.
 */
package com.obdanix.hfph.models;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 数据版本信息
 *
 */
@Table(name="data_version")
public class DataVersion {

	@Id(column="tid")
	private int tid;
	
	@Property(column="versionName")
	private String versionName;
	
	@Property(column="versionValue")
	private String versionValue;

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionValue() {
		return versionValue;
	}

	public void setVersionValue(String versionValue) {
		this.versionValue = versionValue;
	}

	/**
	 * Sets only the two text fields; tid keeps Java's default 0 until it is set.
	 */
	public DataVersion(String versionName, String versionValue) {
		super();
		this.versionName = versionName;
		this.versionValue = versionValue;
	}

	public DataVersion() {
		super();
	}
}
