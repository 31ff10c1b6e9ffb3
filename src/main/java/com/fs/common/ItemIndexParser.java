package com.fs.common;

/**
 * 道具序号解析
 * 
 */
public final class ItemIndexParser {

	/**
	 * @param itemCode 道具code
	 * @return 从1开始的道具序号，无效时为0
	 */
	public static int parse(String itemCode) {
		try {
			int index = Integer.parseInt(itemCode.trim());
			return index > 0 ? index : 0;
		} catch (Exception e) {
			return 0;
		}
	}
}
