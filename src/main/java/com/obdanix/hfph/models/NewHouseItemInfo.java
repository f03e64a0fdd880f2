/*
 * Maps one row of the new_house table for the afinal library: the @Id field tid is the key column,
 * and each of the 23 String fields is stored in a column with exactly the field's name. Instances
 * are plain holders with one getter and one setter per field. DbHelper saves them, rewrites
 * matching rows from them and returns them from where queries. Nothing is checked or derived here,
 * so whatever text a caller sets is what reaches the table.
 */
package com.obdanix.hfph.models;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 新房信息
 *
 */
@Table(name="new_house")
public class NewHouseItemInfo {

	/**
	 * Neither constructor assigns the key, so it stays 0 unless setTid is called or the object is
	 * filled from a query.
	 */
	@Id(column="tid")
	private int tid;
	
	/**
	 * Every remaining column is typed String here, even itemScore, money and starScore. Java
	 * compares such values as text, where "9" sorts after "10", so a numeric comparison needs the
	 * caller to parse the values first.
	 */
	@Property(column="type")
	private String type;
	
	@Property(column="itemScore")
	private String itemScore;
	
	@Property(column="indexValue")
	private String indexValue;
	
	/**
	 * itemId and selfId are separate columns, so a where text passed to DbHelper must name the one
	 * it means.
	 */
	@Property(column="itemId")
	private String itemId;
	
	@Property(column="selfId")
	private String selfId;
	
	@Property(column="itemName")
	private String itemName;
	
	@Property(column="address")
	private String address;
	
	@Property(column="imgInfo")
	private String imgInfo;
	
	@Property(column="shortUrl")
	private String shortUrl;
	
	@Property(column="itemUrl")
	private String itemUrl;
	
	@Property(column="phone400")
	private String phone400;
	
	@Property(column="sellPhone")
	private String sellPhone;
	
	@Property(column="amap")
	private String amap;
	
	@Property(column="brokerAmount")
	private String brokerAmount;
	
	@Property(column="brokerRatio")
	private String brokerRatio;
	
	@Property(column="money")
	private String money;
	
	@Property(column="starScore")
	private String starScore;
	
	@Property(column="starString")
	private String starString;
	
	@Property(column="specialty")
	private String specialty;
	
	@Property(column="phone")
	private String phone;
	
	@Property(column="brokerAge")
	private String brokerAge;
	
	@Property(column="unit")
	private String unit;
	
	@Property(column="rank")
	private String rank;

	/**
	 * Returns 0 for an object that was neither loaded from the table nor given a key.
	 */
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

	public String getItemScore() {
		return itemScore;
	}

	public void setItemScore(String itemScore) {
		this.itemScore = itemScore;
	}

	public String getIndexValue() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getSelfId() {
		return selfId;
	}

	public void setSelfId(String selfId) {
		this.selfId = selfId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImgInfo() {
		return imgInfo;
	}

	public void setImgInfo(String imgInfo) {
		this.imgInfo = imgInfo;
	}

	public String getShortUrl() {
		return shortUrl;
	}

	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	public String getPhone400() {
		return phone400;
	}

	public void setPhone400(String phone400) {
		this.phone400 = phone400;
	}

	public String getSellPhone() {
		return sellPhone;
	}

	public void setSellPhone(String sellPhone) {
		this.sellPhone = sellPhone;
	}

	public String getAmap() {
		return amap;
	}

	public void setAmap(String amap) {
		this.amap = amap;
	}

	public String getBrokerAmount() {
		return brokerAmount;
	}

	public void setBrokerAmount(String brokerAmount) {
		this.brokerAmount = brokerAmount;
	}

	public String getBrokerRatio() {
		return brokerRatio;
	}

	public void setBrokerRatio(String brokerRatio) {
		this.brokerRatio = brokerRatio;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStarScore() {
		return starScore;
	}

	public void setStarScore(String starScore) {
		this.starScore = starScore;
	}

	public String getStarString() {
		return starString;
	}

	public void setStarString(String starString) {
		this.starString = starString;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBrokerAge() {
		return brokerAge;
	}

	public void setBrokerAge(String brokerAge) {
		this.brokerAge = brokerAge;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public NewHouseItemInfo(String type, String itemScore, String indexValue,
			String itemId, String selfId, String itemName, String address,
			String imgInfo, String shortUrl, String itemUrl, String phone400,
			String sellPhone, String amap, String brokerAmount,
			String brokerRatio, String money, String starScore,
			String starString, String specialty, String phone, String brokerAge,
			String unit, String rank) {
		// The parameters follow the field declaration order one for one. All 23 are String, so
		// swapping two neighbours such as itemId and selfId still compiles but stores each value
		// in the other's column.
		super();
		this.type = type;
		this.itemScore = itemScore;
		this.indexValue = indexValue;
		this.itemId = itemId;
		this.selfId = selfId;
		this.itemName = itemName;
		this.address = address;
		this.imgInfo = imgInfo;
		this.shortUrl = shortUrl;
		this.itemUrl = itemUrl;
		this.phone400 = phone400;
		this.sellPhone = sellPhone;
		this.amap = amap;
		this.brokerAmount = brokerAmount;
		this.brokerRatio = brokerRatio;
		this.money = money;
		this.starScore = starScore;
		this.starString = starString;
		this.specialty = specialty;
		this.phone = phone;
		this.brokerAge = brokerAge;
		this.unit = unit;
		this.rank = rank;
	}

	public NewHouseItemInfo() {
		// Leaves every String null and tid 0; a row saved from such an object has no values in any
		// of the 23 columns.
		super();
	}
}
