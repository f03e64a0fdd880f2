/*
 * Collects each element's trimmed text into resultMap, keyed by element name. One shared buffer
 * holds the text, and every startElement and endElement clears it. Read getResultMap after parsing
 * completes; it returns the live map, not a copy.
 */
package com.obdanix.hfph.sax.sms;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析短信接口返回的XML，如 &lt;SubmitResult&gt;&lt;code&gt;2&lt;/code&gt;&lt;msg&gt;..&lt;/msg&gt;&lt;/SubmitResult&gt;，
 * 结果为 元素名 -> 文本
 */
public class CodeSAXHandler extends DefaultHandler {

	private HashMap<String, String> resultMap = new HashMap<String, String>();
	private StringBuilder text = new StringBuilder();

	public HashMap<String, String> getResultMap() {
		return resultMap;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Clearing here drops any text an outer element had before this child opens.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String name = (localName != null && localName.length() > 0) ? localName : qName;
		String value = text.toString().trim();
		// 外层元素的文本为空，不覆盖已有的值
		if (value.length() > 0 || !resultMap.containsKey(name)) {
			resultMap.put(name, value);
		}
		text.setLength(0);
	}
}
