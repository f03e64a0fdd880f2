/*
 * Static facade over DbHelper for six model types. Each type has save, update, delete, find-one
 * and list methods, and there are also raw SQL execute and query methods. Every call builds a
 * fresh DbHelper from the given Context, so no state is kept between calls. A null argument skips
 * the DbHelper call. Except in executeSql, exceptions are caught: write methods return 1 in every
 * case, and read methods return null on null input or a caught exception. Where clauses are passed
 * on verbatim, so callers must quote values themselves, as saveDataVersion does.
 */
package com.obdanix.hfph.util;

import android.content.Context;
import android.database.DatabaseUtils;

import com.obdanix.hfph.db.DbHelper;
import com.obdanix.hfph.models.DataVersion;
import com.obdanix.hfph.models.JsonValue;
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.models.NewsInfo;
import com.obdanix.hfph.models.RecordNewHouse;
import com.obdanix.hfph.models.SearchSift;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

/**
 * 文件名： DbUtil.java<br/>
 * 用 途： 数据库工具类，提供静态公共方法<br/>
 */
public class DbUtil {
	/******************************** DataVersion ************************************/
	public static int saveDataVersion(Context context, DataVersion dataVersion) {
		// Insert-or-update keyed on versionName: the row is looked up first, then inserted if
		// absent or overwritten through the same where clause if present.
		if (dataVersion != null) {
			try {
				DbHelper dh = new DbHelper(context);
				// sqlEscapeString wraps the value in single quotes and doubles inner quotes, so a
				// name it's becomes versionName='it''s'; String.valueOf turns a null name into the
				// text null, giving versionName='null'.
				String where = "versionName=" + DatabaseUtils.sqlEscapeString(String.valueOf(dataVersion.getVersionName()));
				DataVersion oldVersion = dh.findDataVersion(where);
				if (oldVersion == null) {
					dh.saveDataVersion(dataVersion);
				} else {
					dh.updateDataVersion(dataVersion, where);
				}
			} catch (Exception e) {
				// A failure in the lookup, insert or update is only printed; the method still
				// returns 1.
				e.printStackTrace();
			}
		}
		// Returns 1 for success, null input and caught exceptions alike, so the value carries no
		// outcome.
		return 1;
	}

	/**
	 * Writes dataVersion over the rows the caller's where clause selects; the clause is used
	 * verbatim, so any values in it must already be quoted.
	 */
	public static int updateDataVersion(Context context,
			DataVersion dataVersion, String where) {
		// Both arguments are required; if either is null nothing is written.
		if (dataVersion != null && where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.updateDataVersion(dataVersion, where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Deletes the rows matching the caller's verbatim where clause; a null clause skips the call
	 * instead of being passed on.
	 */
	public static int deleteDataVersion(Context context, String where) {
		if (where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.deleteDataVersion(where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Returns what DbHelper finds for the clause, or null when the clause is null or the lookup
	 * throws.
	 */
	public static DataVersion findDataVersionByWhere(Context context, String where) {
		if (where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				return dh.findDataVersion(where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Lists rows using a parameter map that DbHelper interprets; a null map or a thrown exception
	 * yields null rather than an empty list.
	 */
	public static List<DataVersion> listDataVersionByParam(Context context, HashMap<String, String> param) {
		if (param != null) {
			try {
				DbHelper dh = new DbHelper(context);
				return dh.listDataVersionByParam(param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/******************************** SearchSift ************************************/
	public static int saveSearchSift(Context context, SearchSift searchSift) {
		if (searchSift != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.saveSearchSift(searchSift);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Same contract as updateDataVersion: both arguments required, clause used verbatim, result
	 * always 1.
	 */
	public static int updateSearchSift(Context context,
			SearchSift searchSift, String where) {
		if (searchSift != null && where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.updateSearchSift(searchSift, where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Delete by verbatim where clause; a null clause skips the call.
	 */
	public static int deleteSearchSift(Context context, String where) {
		if (where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.deleteSearchSift(where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Null on a null clause or a caught exception, otherwise DbHelper's result.
	 */
	public static SearchSift findSearchSiftByWhere(Context context, String where) {
		if (where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				return dh.findSearchSift(where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Null on a null map or a caught exception, so callers must check for null before iterating.
	 */
	public static List<SearchSift> listSearchSiftByParam(Context context, HashMap<String, String> param) {
		if (param != null) {
			try {
				DbHelper dh = new DbHelper(context);
				return dh.listSearchSiftByParam(param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/******************************** NewHouseItemInfo ************************************/
	public static int saveNewHouseItemInfo(Context context, NewHouseItemInfo newHouseItemInfo) {
		// Insert without checking for an existing row.
		if (newHouseItemInfo != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.saveNewHouseItemInfo(newHouseItemInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	public static int updateNewHouseItemInfo(Context context,
			NewHouseItemInfo newHouseItemInfo, String where) {
		if (newHouseItemInfo != null && where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.updateNewHouseItemInfo(newHouseItemInfo, where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Delete by verbatim where clause; a null clause skips the call.
	 */
	public static int deleteNewHouseItemInfo(Context context, String where) {
		if (where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.deleteNewHouseItemInfo(where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	public static NewHouseItemInfo findNewHouseItemInfoByWhere(Context context, String where) {
		if (where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				return dh.findNewHouseItemInfo(where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static List<NewHouseItemInfo> listNewHouseItemInfoByParam(Context context, HashMap<String, String> param) {
		if (param != null) {
			try {
				DbHelper dh = new DbHelper(context);
				return dh.listNewHouseItemInfoByParam(param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/******************************** NewsInfo ************************************/
	public static int saveNewsInfo(Context context, NewsInfo newsInfo) {
		// Insert without checking for an existing row.
		if (newsInfo != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.saveNewsInfo(newsInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	public static int updateNewsInfo(Context context, NewsInfo newsInfo, String where) {
		if (newsInfo != null && where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.updateNewsInfo(newsInfo, where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Delete by verbatim where clause; a null clause skips the call.
	 */
	public static int deleteNewsInfo(Context context, String where) {
		if (where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.deleteNewsInfo(where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	public static NewsInfo findNewsInfoByWhere(Context context, String where) {
		if (where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				return dh.findNewsInfo(where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static List<NewsInfo> listNewsInfoByParam(Context context, HashMap<String, String> param) {
		if (param != null) {
			try {
				DbHelper dh = new DbHelper(context);
				return dh.listNewsInfoByParam(param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/******************************** RecordNewHouse ************************************/
	public static int saveRecordNewHouse(Context context, RecordNewHouse recordNewHouse) {
		// Plain insert; NewHouseUtil.addRecordNewHouse calls this only after
		// findRecordNewHouseByWhere returned null.
		if (recordNewHouse != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.saveRecordNewHouse(recordNewHouse);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Called by NewHouseUtil.addRecordNewHouse with the same userId, type and itemId clause it
	 * used for the lookup.
	 */
	public static int updateRecordNewHouse(Context context, RecordNewHouse recordNewHouse, String where) {
		if (recordNewHouse != null && where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.updateRecordNewHouse(recordNewHouse, where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	public static int deleteRecordNewHouse(Context context, String where) {
		if (where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.deleteRecordNewHouse(where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Used by NewHouseUtil.addRecordNewHouse to choose between insert and update; a null here,
	 * including one caused by a caught exception, sends it down the insert path.
	 */
	public static RecordNewHouse findRecordNewHouseByWhere(Context context, String where) {
		if (where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				return dh.findRecordNewHouse(where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static List<RecordNewHouse> listRecordNewHouseByParam(Context context, HashMap<String, String> param) {
		if (param != null) {
			try {
				DbHelper dh = new DbHelper(context);
				return dh.listRecordNewHouseByParam(param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/******************************** JsonValue ************************************/
	public static int saveJsonValue(Context context, JsonValue jsonValue) {
		// Insert only, the same pattern as every save method here except saveDataVersion.
		if (jsonValue != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.saveJsonValue(jsonValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	public static int updateJsonValue(Context context, JsonValue jsonValue, String where) {
		if (jsonValue != null && where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.updateJsonValue(jsonValue, where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	public static int deleteJsonValue(Context context, String where) {
		if (where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				dh.deleteJsonValue(where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 1;
	}

	/**
	 * Null on a null clause or a caught exception, otherwise DbHelper's result.
	 */
	public static JsonValue findJsonValueByWhere(Context context, String where) {
		if (where != null) {
			try {
				DbHelper dh = new DbHelper(context);
				return dh.findJsonValue(where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static List<JsonValue> listJsonValueByParam(Context context, HashMap<String, String> param) {
		if (param != null) {
			try {
				DbHelper dh = new DbHelper(context);
				return dh.listJsonValueByParam(param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/******************************** 执行SQL语句	************************************/
	public static void executeSql(Context context, String sql) {
		// Only a null statement is skipped; there is no try block, so any exception from
		// DbHelper.executeSql reaches the caller, unlike every other method here.
		if (sql != null) {
			DbHelper dh = new DbHelper(context);
			dh.executeSql(sql);
		}
	}
	
	/**
	 * Runs a raw query and returns DbHelper's DbModel rows; exceptions are swallowed without a
	 * stack trace, so a failing statement and a null argument both give null.
	 */
	public static List<DbModel> listBySql(Context context, String sql) {
		if (sql != null) {
			try {
				DbHelper dh = new DbHelper(context);
				return dh.listBySql(sql);
			} catch (Exception e) {
			}
		}
		return null;
	}
}
