/*
 * Callback that receives a query result string, or null on failure.
 */
package com.fs.xll.abcdefghijklmnopqrstu.event.util;

public interface QueryResultListener {
	public void queryCallBack(String resString);
}
