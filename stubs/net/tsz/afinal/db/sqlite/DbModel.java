// Stand-in for the afinal library's DbModel: one row of FinalDb.findDbModelListBySQL, column name to value.
package net.tsz.afinal.db.sqlite;

import java.util.HashMap;

public class DbModel {

	private HashMap<String, String> values = new HashMap<String, String>();

	public void set(String column, String value) {
		values.put(column, value);
	}

	/**
	 * Values come back only as strings; afinal's DbModel also reads them through getInt, getLong,
	 * getDouble, getBoolean and other typed getters.
	 */
	public String getString(String column) {
		return values.get(column);
	}
}
