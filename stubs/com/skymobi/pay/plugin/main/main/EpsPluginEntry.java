/*
 * Stand-in for the SkyPay pay plugin (billing, ads, records), which no registry serves. Billing
 * answers unpaid unless a test calls answerPaid(true); ads show nothing but answer success; records
 * are kept in memory and counted by query.
 */
package com.skymobi.pay.plugin.main.main;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.fs.xll.abcdefghijklmnopqrstu.event.ADEvent;
import com.fs.xll.abcdefghijklmnopqrstu.event.RecordEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EpsPluginEntry {
	public static final int MSG_PAY_RESULT = 1000;
	public static final int PAY_STATUS_PAID = 102;
	public static final int PAY_STATUS_UNPAID = 101;
	/** error_code of an order that was not paid */
	public static final int ERROR_NOT_PAID = 1;
	/** startPay's code for params without orderId or price */
	public static final int ERROR_BAD_PARAMS = 2;

	private static final EpsPluginEntry instance = new EpsPluginEntry();

	private boolean paid = false;
	/** Accepted orders, as key=value maps of their params. */
	public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** Accepted records, each with its type under "type". */
	public final List<HashMap> records = Collections.synchronizedList(new ArrayList<HashMap>());
	public boolean adShown = false;
	public int closedAdType = -1;

	public static EpsPluginEntry getInstance() {
		return instance;
	}

	/** For tests only: whether later orders are answered as paid. */
	public void answerPaid(boolean paid) {
		this.paid = paid;
	}

	public int startPay(Activity activity, String params, Handler handler) {
		Map<String, String> order = new HashMap<String, String>();
		for (String pair : params.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				order.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		if (order.get("orderId") == null || order.get("price") == null) {
			return ERROR_BAD_PARAMS;
		}
		orders.add(order);
		String result = paid ? "msg_code=100&pay_status=" + PAY_STATUS_PAID
				: "msg_code=100&pay_status=" + PAY_STATUS_UNPAID + "&error_code=" + ERROR_NOT_PAID;
		handler.sendMessage(handler.obtainMessage(MSG_PAY_RESULT, result));
		return 0;
	}

	public void showSpotAdv(Activity activity, Handler handler) {
		adShown = true;
		handler.sendEmptyMessage(ADEvent.RESULT_SUCC);
	}

	public void closeAD(int adType) {
		adShown = false;
		closedAdType = adType;
	}

	/** @return how many records of the given type are held */
	public String query(Context context, String recordType) {
		int count = 0;
		synchronized (records) {
			for (HashMap record : records) {
				if (recordType.equals(record.get("type"))) {
					count++;
				}
			}
		}
		return String.valueOf(count);
	}

	public int upload(Context context, String recordType, HashMap map) {
		if (!RecordEvent.Type_Start_Exit.equals(recordType) && !RecordEvent.Type_Custom.equals(recordType)) {
			return RecordEvent.ERRORCODE_RECORD_INVALID_TYPE;
		}
		if (map == null || map.isEmpty()) {
			return RecordEvent.ERRORCODE_RECOED_NULL_MAP;
		}
		HashMap record = new HashMap(map);
		record.put("type", recordType);
		records.add(record);
		return RecordEvent.ERRORCODE_OK;
	}
}
