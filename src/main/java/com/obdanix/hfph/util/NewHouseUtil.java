/*
 * Helpers for new-house data: an asynchronous user lookup over HTTP whose result reaches the
 * caller only as a Message on its Handler, an insert-or-update of a RecordNewHouse through DbUtil,
 * and field-by-field conversions between RecordNewHouse and NewHouseItemInfo. ItemToRecord builds
 * a record without a userId, addRecordNewHouse stamps the user on it and stores it, and
 * RecordToItem turns a stored record back into an item.
 */
package com.obdanix.hfph.util;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.models.RecordNewHouse;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class NewHouseUtil {
	/**
	 * 根据用户id获取用户信息，结果通过handler返回
	 * @param handler
	 * @param id
	 * 用户id   
	 */
	public static void findUserByid(final Handler handler, final String id) {
		// A new FinalHttp client per call; the request runs through an asynchronous callback and
		// this method returns before any result arrives.
		FinalHttp fh = new FinalHttp();
		String url = "http://newhouse.example/wap.php/rankapp/getmyinfo/uid/{id}";
		// The id is inserted without URL encoding; a null id makes String.replace throw
		// NullPointerException before any request is sent.
		url = url.replace("{id}", id);
		
		fh.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Bundle bundle = new Bundle();
				// The type key lets a Handler shared with other requests tell this reply apart; on
				// success the response text goes under result.
				bundle.putString("type", "newhousefindUserByid");
				bundle.putString("result", t.toString());
				
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Bundle bundle = new Bundle();
				bundle.putString("type", "newhousefindUserByid");
				// Failure is reported as an empty result under the same type, so receivers must
				// treat "" as failure; errorNo and strMsg are not forwarded.
				bundle.putString("result", "");
				
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 保存新房记录，已存在则更新
	 * @param context
	 * @param recordNewHouse
	 * @param userId    
	 */
	public static void addRecordNewHouse(Context context, RecordNewHouse recordNewHouse, String userId) {
		if (recordNewHouse != null) {
			// The userId is set on the caller's own record before the key is built, so the stored
			// row always carries the given user.
			recordNewHouse.setUserId(userId);
			// Composite key of userId, type and itemId, each quoted by sqlEscapeString; for user
			// 42, type 1, item 7 it reads userId='42' and type='1'  and itemId='7', and a null
			// field becomes 'null'.
			String where = "userId=" + DatabaseUtils.sqlEscapeString(String.valueOf(recordNewHouse.getUserId()))
					+ " and type=" + DatabaseUtils.sqlEscapeString(String.valueOf(recordNewHouse.getType()))
					+ "  and itemId=" + DatabaseUtils.sqlEscapeString(String.valueOf(recordNewHouse.getItemId()));
			RecordNewHouse record = DbUtil.findRecordNewHouseByWhere(context,
					where);
			// No match, or a lookup that failed inside DbUtil, leads to an insert; otherwise every
			// row matching the key is overwritten with this record.
			if (record == null) {
				DbUtil.saveRecordNewHouse(context, recordNewHouse);
			} else {
				DbUtil.updateRecordNewHouse(context, recordNewHouse, where);
			}
		}
	}
	
	// 记录转换为楼盘信息，空字段置为""
	public static NewHouseItemInfo RecordToItem(RecordNewHouse record) {
		// record must be non-null; each String field is copied with null replaced by "", and
		// userId is not copied.
		NewHouseItemInfo item = new NewHouseItemInfo();
		item.setAddress(record.getAddress()!=null?record.getAddress():"");
		item.setAmap(record.getAmap()!=null?record.getAmap():"");
		item.setBrokerAge(record.getBrokerAge()!=null?record.getBrokerAge():"");
		item.setBrokerAmount(record.getBrokerAmount()!=null?record.getBrokerAmount():"");
		item.setBrokerRatio(record.getBrokerRatio()!=null?record.getBrokerRatio():"");
		item.setImgInfo(record.getImgInfo()!=null?record.getImgInfo():"");
		item.setIndexValue(record.getIndexValue()!=null?record.getIndexValue():"");
		item.setItemId(record.getItemId()!=null?record.getItemId():"");
		item.setItemName(record.getItemName()!=null?record.getItemName():"");
		item.setItemScore(record.getItemScore()!=null?record.getItemScore():"");
		item.setItemUrl(record.getItemUrl()!=null?record.getItemUrl():"");
		item.setMoney(record.getMoney()!=null?record.getMoney():"");
		item.setPhone(record.getPhone()!=null?record.getPhone():"");
		item.setPhone400(record.getPhone400()!=null?record.getPhone400():"");
		item.setRank(record.getRank()!=null?record.getRank():"");
		item.setSelfId(record.getSelfId()!=null?record.getSelfId():"");
		item.setSellPhone(record.getSellPhone()!=null?record.getSellPhone():"");
		item.setShortUrl(record.getShortUrl()!=null?record.getShortUrl():"");
		item.setSpecialty(record.getSpecialty()!=null?record.getSpecialty():"");
		item.setStarScore(record.getStarScore()!=null?record.getStarScore():"");
		item.setStarString(record.getStarString()!=null?record.getStarString():"");
		// tid is copied unchanged, without the "" substitution.
		item.setTid(record.getTid());
		item.setType(record.getType()!=null?record.getType():"");
		item.setUnit(record.getUnit()!=null?record.getUnit():"");
		return item;
	}
	
	// 楼盘信息转换为记录，空字段置为""
	public static RecordNewHouse ItemToRecord(NewHouseItemInfo item) {
		// item must be non-null; the result has no userId, which addRecordNewHouse supplies before
		// storing.
		RecordNewHouse record = new RecordNewHouse();		
		record.setAddress(item.getAddress()!=null?item.getAddress():"");
		record.setAmap(item.getAmap()!=null?item.getAmap():"");
		record.setBrokerAge(item.getBrokerAge()!=null?item.getBrokerAge():"");
		record.setBrokerAmount(item.getBrokerAmount()!=null?item.getBrokerAmount():"");
		record.setBrokerRatio(item.getBrokerRatio()!=null?item.getBrokerRatio():"");
		record.setImgInfo(item.getImgInfo()!=null?item.getImgInfo():"");
		record.setIndexValue(item.getIndexValue()!=null?item.getIndexValue():"");
		record.setItemId(item.getItemId()!=null?item.getItemId():"");
		record.setItemName(item.getItemName()!=null?item.getItemName():"");
		record.setItemScore(item.getItemScore()!=null?item.getItemScore():"");
		record.setItemUrl(item.getItemUrl()!=null?item.getItemUrl():"");
		record.setMoney(item.getMoney()!=null?item.getMoney():"");
		record.setPhone(item.getPhone()!=null?item.getPhone():"");
		record.setPhone400(item.getPhone400()!=null?item.getPhone400():"");
		record.setRank(item.getRank()!=null?item.getRank():"");
		record.setSelfId(item.getSelfId()!=null?item.getSelfId():"");
		record.setSellPhone(item.getSellPhone()!=null?item.getSellPhone():"");
		record.setShortUrl(item.getShortUrl()!=null?item.getShortUrl():"");
		record.setSpecialty(item.getSpecialty()!=null?item.getSpecialty():"");
		record.setStarScore(item.getStarScore()!=null?item.getStarScore():"");
		record.setStarString(item.getStarString()!=null?item.getStarString():"");
		// tid passes through as is, as in RecordToItem.
		record.setTid(item.getTid());
		record.setType(item.getType()!=null?item.getType():"");
		record.setUnit(item.getUnit()!=null?item.getUnit():"");
		return record;
	}
}
