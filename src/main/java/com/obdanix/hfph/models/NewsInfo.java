/*
 * Row type for the news_info table under the afinal annotations, holding a type code, a title,
 * HTML content and a URL as text. newsUrl is written by the four-argument constructor but has no
 * accessor here, and tid stays 0 until setTid.
 */
package com.obdanix.hfph.models;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 新闻信息(推荐项目的标题与说明)
 *
 */
@Table(name="news_info")
public class NewsInfo {

	@Id(column="tid")
	private int tid;
	
	/**
	 * xjb 或 gyj
	 */
	@Property(column="type")
	private String type;
	
	@Property(column="newsTitle")
	private String newsTitle;
	
	/**
	 * HTML内容
	 */
	@Property(column="newsContent")
	private String newsContent;
	
	@Property(column="newsUrl")
	private String newsUrl;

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

	public String getNewsTitle() {
		return newsTitle;
	}

	/**
	 * Returns the stored HTML unchanged; rendering it is left to the caller.
	 */
	public String getNewsContent() {
		return newsContent;
	}

	public NewsInfo(String type, String newsTitle, String newsContent, String newsUrl) {
		super();
		this.type = type;
		this.newsTitle = newsTitle;
		this.newsContent = newsContent;
		this.newsUrl = newsUrl;
	}

	public NewsInfo() {
		super();
	}
}
