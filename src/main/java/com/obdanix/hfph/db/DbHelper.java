/*
 * Wraps one afinal FinalDb handle on the hfph.db database and gives each of six annotated model
 * classes the same five operations: save, update by where text, delete by where text, find the
 * first match, and list by where and order text. Two raw-SQL calls sit beside them. Every method
 * goes through the single db field, catches any Exception, prints its stack trace and carries on,
 * so no failure reaches the caller as an exception. Write methods report 1 whatever happens, and
 * reads signal failure only as null. No call order is required beyond constructing the helper
 * first.
 */
package com.obdanix.hfph.db;

import android.content.Context;

import com.obdanix.hfph.models.DataVersion;
import com.obdanix.hfph.models.JsonValue;
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.models.NewsInfo;
import com.obdanix.hfph.models.RecordNewHouse;
import com.obdanix.hfph.models.SearchSift;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

/**
 * 数据库操作工具
 *
 */
public class DbHelper {

	/**
	 * The single library handle that every method below reads and writes through; the constructor
	 * assigns it once and nothing replaces it.
	 */
	private FinalDb db;
	
	/**
	 * 构造函数
	 */
	public DbHelper(Context context){
		// Opens the database file named hfph.db for this context, so every helper created with the
		// same name works on the same file and the same tables.
		db = FinalDb.create(context, "hfph.db", false);
	}
	
	/**
	 * 保存数据版本信息
	 * @param version 数据版本信息
	 */
	public int saveDataVersion(DataVersion version){
		// Inserts version as a new row. The method returns 1 whether the insert succeeds or
		// throws, because the exception is only printed, so the result cannot tell a caller that
		// nothing was written.
		try {
			db.save(version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 修改数据版本信息
	 * @param version 数据版本信息
	 * @param where 条件
	 */
	public int updateDataVersion(DataVersion version, String where){
		// Copies version's field values onto the rows the where text matches. The text reaches the
		// library as given, so it must be a valid condition on data_version columns, e.g.
		// versionName='city'. The 1 returned does not depend on how many rows changed.
		try {
			db.update(version, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 删除数据版本信息
	 * @param where 条件
	 */
	public int deleteDataVersion(String where){
		try {
			// Removes each data_version row the where text matches; if it matches nothing, no row
			// is removed and 1 is still returned.
			db.deleteByWhere(DataVersion.class, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 查找数据版本信息
	 * @param where 条件
	 */
	public DataVersion findDataVersion(String where){
		try {
			List<DataVersion> list = db.findAllByWhere(DataVersion.class, where);
			// Keeps only the first element of the matched list, so if the where text matches three
			// rows the second and third are dropped; an empty list, a null list or an exception
			// all give null.
			if(list != null && list.size() > 0){
				return list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 按照查询参数查找数据版本信息列表
	 * @param param 查询参数
	 */
	public List<DataVersion> listDataVersionByParam(HashMap<String, String> param){
		try {
			// Both map keys must be present: a map holding only where, such as where=tid>0,
			// returns null without querying, the same result an exception gives, so null alone
			// does not mean that no rows matched.
			if(param != null && param.get("where") != null && param.get("order") != null){
				return db.findAllByWhere(DataVersion.class, param.get("where"), param.get("order"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 保存检索的筛选项目信息
	 * @param info 检索的筛选项目信息
	 */
	public int saveSearchSift(SearchSift info){
		try {
			// The same pattern as the data_version save, writing to the search_sift table; 1 comes
			// back even when the insert fails.
			db.save(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 修改检索的筛选项目信息
	 * @param info 检索的筛选项目信息
	 * @param where 条件
	 */
	public int updateSearchSift(SearchSift info, String where){
		try {
			db.update(info, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 删除检索的筛选项目信息
	 * @param where 条件
	 */
	public int deleteSearchSift(String where){
		try {
			db.deleteByWhere(SearchSift.class, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 查找检索的筛选项目信息
	 * @param where 条件
	 */
	public SearchSift findSearchSift(String where){
		try {
			List<SearchSift> list = db.findAllByWhere(SearchSift.class, where);
			if(list != null && list.size() > 0){
				return list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 按照查询参数查找检索的筛选项目信息列表
	 * @param param 查询参数
	 */
	public List<SearchSift> listSearchSiftByParam(HashMap<String, String> param){
		try {
			if(param != null && param.get("where") != null && param.get("order") != null){
				// An order text that names orderNum, the table's int column, sorts this list
				// numerically.
				return db.findAllByWhere(SearchSift.class, param.get("where"), param.get("order"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 保存新房信息
	 * @param info 新房信息
	 */
	public int saveNewHouseItemInfo(NewHouseItemInfo info){
		try {
			db.save(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 修改新房信息
	 * @param info 新房信息
	 * @param where 条件
	 */
	public int updateNewHouseItemInfo(NewHouseItemInfo info, String where){
		try {
			db.update(info, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 删除新房信息
	 * @param where 条件
	 */
	public int deleteNewHouseItemInfo(String where){
		try {
			db.deleteByWhere(NewHouseItemInfo.class, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 查找新房信息
	 * @param where 条件
	 */
	public NewHouseItemInfo findNewHouseItemInfo(String where){
		try {
			List<NewHouseItemInfo> list = db.findAllByWhere(NewHouseItemInfo.class, where);
			if(list != null && list.size() > 0){
				return list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 按照查询参数查找新房信息列表
	 * @param param 查询参数
	 */
	public List<NewHouseItemInfo> listNewHouseItemInfoByParam(HashMap<String, String> param){
		try {
			if(param != null && param.get("where") != null && param.get("order") != null){
				return db.findAllByWhere(NewHouseItemInfo.class, param.get("where"), param.get("order"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 保存新闻信息
	 * @param info 新闻信息
	 */
	public int saveNewsInfo(NewsInfo info){
		try {
			db.save(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 修改新闻信息
	 * @param info 新闻信息
	 * @param where 条件
	 */
	public int updateNewsInfo(NewsInfo info, String where){
		try {
			db.update(info, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 删除新闻信息
	 * @param where 条件
	 */
	public int deleteNewsInfo(String where){
		try {
			db.deleteByWhere(NewsInfo.class, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 查找新闻信息
	 * @param where 条件
	 */
	public NewsInfo findNewsInfo(String where){
		try {
			List<NewsInfo> list = db.findAllByWhere(NewsInfo.class, where);
			if(list != null && list.size() > 0){
				return list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 按照查询参数查找新闻信息列表
	 * @param param 查询参数
	 */
	public List<NewsInfo> listNewsInfoByParam(HashMap<String, String> param){
		try {
			if(param != null && param.get("where") != null && param.get("order") != null){
				return db.findAllByWhere(NewsInfo.class, param.get("where"), param.get("order"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 保存记录信息
	 * @param info 记录信息
	 */
	public int saveRecordNewHouse(RecordNewHouse info){
		// These rows go into record_newhouse, a table separate from new_house even though the two
		// classes share 23 column names.
		try {
			db.save(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 修改记录信息
	 * @param info 记录信息
	 * @param where 条件
	 */
	public int updateRecordNewHouse(RecordNewHouse info, String where){
		try {
			db.update(info, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 删除记录信息
	 * @param where 条件
	 */
	public int deleteRecordNewHouse(String where){
		try {
			db.deleteByWhere(RecordNewHouse.class, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 查找记录信息
	 * @param where 条件
	 */
	public RecordNewHouse findRecordNewHouse(String where){
		try {
			List<RecordNewHouse> list = db.findAllByWhere(RecordNewHouse.class, where);
			if(list != null && list.size() > 0){
				return list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 按照查询参数查找记录信息列表
	 * @param param 查询参数
	 */
	public List<RecordNewHouse> listRecordNewHouseByParam(HashMap<String, String> param){
		try {
			if(param != null && param.get("where") != null && param.get("order") != null){
				return db.findAllByWhere(RecordNewHouse.class, param.get("where"), param.get("order"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 保存JSON数据
	 * @param info JSON数据
	 */
	public int saveJsonValue(JsonValue info){
		try {
			db.save(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 修改JSON数据
	 * @param info JSON数据
	 * @param where 条件
	 */
	public int updateJsonValue(JsonValue info, String where){
		try {
			db.update(info, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 删除JSON数据
	 * @param where 条件
	 */
	public int deleteJsonValue(String where){
		try {
			db.deleteByWhere(JsonValue.class, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * 查找JSON数据
	 * @param where 条件
	 */
	public JsonValue findJsonValue(String where){
		try {
			List<JsonValue> list = db.findAllByWhere(JsonValue.class, where);
			if(list != null && list.size() > 0){
				return list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 按照查询参数查找JSON数据列表
	 * @param param 查询参数
	 */
	public List<JsonValue> listJsonValueByParam(HashMap<String, String> param){
		try {
			if(param != null && param.get("where") != null && param.get("order") != null){
				return db.findAllByWhere(JsonValue.class, param.get("where"), param.get("order"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 执行SQL语句
	 */
	public void executeSql(String sql){
		try {
			// Runs statements that return no rows, with the text exactly as given; any SQL error
			// is printed and swallowed, so the caller gets no sign of it.
			db.exeSql(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 执行SQL,返回列表内容
	 */
	public List<DbModel> listBySql(String sql){
		List<DbModel> result = null;
		try {
			// result starts as null and is replaced only by the library's list, so an exception
			// leaves the method returning null.
			result = db.findDbModelListBySQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
