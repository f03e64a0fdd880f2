/*
 * Row type for the json_value table, mapped by the afinal annotations: tid is the id column, and
 * type, key, value and orderNum are text columns. MyCustomerStatusAdapter shows the value of each
 * entry.
 */
package com.obdanix.hfph.models;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * JSON数据的键值(如客户状态 customerStatus)
 *
 */
@Table(name="json_value")
public class JsonValue {

	/**
	 * Neither constructor sets tid, so a new object holds 0 until setTid is called.
	 */
	@Id(column="tid")
	private int tid;
	
	@Property(column="type")
	private String type;
	
	@Property(column="key")
	private String key;
	
	@Property(column="value")
	private String value;
	
	/**
	 * 排序用，按 cast(orderNum as int) 排序
	 */
	@Property(column="orderNum")
	private String orderNum;

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * key has no setter; only the four-argument constructor assigns it.
	 */
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public JsonValue(String type, String key, String value, String orderNum) {
		super();
		this.type = type;
		this.key = key;
		this.value = value;
		this.orderNum = orderNum;
	}

	public JsonValue() {
		super();
	}
}
