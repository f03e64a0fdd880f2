/*
 * Maps one row of the search_sift table: an int key tid, seven String columns and the int column
 * orderNum, each stored under its field's name. DbHelper saves, updates, deletes and queries these
 * rows by where and order text.
 */
package com.obdanix.hfph.models;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 检索的筛选项目信息
 *
 */
@Table(name="search_sift")
public class SearchSift {
	
	@Id(column="tid")
	private int tid;
	
	@Property(column="parentId")
	private String parentId;
	
	@Property(column="itemPinyin")
	private String itemPinyin;
	
	@Property(column="itemName")
	private String itemName;
	
	@Property(column="itemId")
	private String itemId;
	
	@Property(column="type")
	private String type;
	
	/**
	 * isSelected and isMapSelected are Strings, not booleans. Nothing here limits which text they
	 * hold, so every reader and writer must agree on the values used.
	 */
	@Property(column="isSelected")
	private String isSelected;
	
	@Property(column="isMapSelected")
	private String isMapSelected;
	
	/**
	 * orderNum is the only int column besides tid, so when left unset it defaults to 0 rather than
	 * null.
	 */
	@Property(column="orderNum")
	private int orderNum;

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getItemPinyin() {
		return itemPinyin;
	}

	public void setItemPinyin(String itemPinyin) {
		this.itemPinyin = itemPinyin;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}

	public String getIsMapSelected() {
		return isMapSelected;
	}

	public void setIsMapSelected(String isMapSelected) {
		this.isMapSelected = isMapSelected;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public SearchSift(String parentId, String itemPinyin, String itemName,String itemId, String type, String isSelected, String isMapSelected, int orderNum) {
		// Takes every column except tid, in declaration order; tid stays 0.
		super();
		this.parentId = parentId;
		this.itemPinyin = itemPinyin;
		this.itemName = itemName;
		this.itemId = itemId;
		this.type = type;
		this.isSelected = isSelected;
		this.isMapSelected = isMapSelected;
		this.orderNum = orderNum;
	}

	public SearchSift() {
		// Leaves the seven Strings null, and orderNum and tid at 0.
		super();
	}
}
