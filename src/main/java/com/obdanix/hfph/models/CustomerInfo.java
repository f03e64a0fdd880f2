/*
 * Plain mutable holder for one customer record as strings, with no parsing or checks. Only some
 * fields have getters: itemType, lookTime, userState, advName, advPhone and cfoMoney can be set
 * but not read back through this class.
 */
package com.obdanix.hfph.models;

/**
 * 客户信息(经纪人的客户列表)
 *
 */
public class CustomerInfo {

	/**
	 * Every field starts as null until set, and all values, including times and cfoMoney, are kept
	 * as text, so callers convert them themselves.
	 */
	private String id;
	private String userName;
	private String userPhone;
	private String itemName;
	private String itemType;
	private String lookTime;
	private String remarks;
	private String state;
	private String userState;
	private String advName;
	private String advPhone;
	private String cfoMoney;
	private String addTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setLookTime(String lookTime) {
		this.lookTime = lookTime;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Returned exactly as stored; no set of allowed states is checked here.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUserState(String userState) {
		this.userState = userState;
	}

	public void setAdvName(String advName) {
		this.advName = advName;
	}

	public void setAdvPhone(String advPhone) {
		this.advPhone = advPhone;
	}

	public void setCfoMoney(String cfoMoney) {
		this.cfoMoney = cfoMoney;
	}

	/**
	 * Returned as the stored string; no date parsing happens in this class.
	 */
	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
