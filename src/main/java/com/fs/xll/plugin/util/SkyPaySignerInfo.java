package com.fs.xll.plugin.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Order fields of a SkyPay payment, signed with the merchant password.
 */
public final class SkyPaySignerInfo {
	private String merchantPasswd;
	private String merchantId;
	private String appId;
	private String appName;
	private String appVersion;
	private String payType;
	private String price;
	private String orderId;

	public void setMerchantPasswd(String merchantPasswd) {
		this.merchantPasswd = merchantPasswd;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @return the order fields as key=value joined by '&', ending with merchantSign, the MD5 of
	 *         those fields and the merchant password; the password itself is left out
	 */
	public String getOrderString() {
		String fields = "merchantId=" + merchantId + "&appId=" + appId + "&appName=" + appName
				+ "&appVersion=" + appVersion + "&payType=" + payType + "&price=" + price
				+ "&orderId=" + orderId;
		return fields + "&merchantSign=" + md5Hex(fields + "&key=" + merchantPasswd);
	}

	private static String md5Hex(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, hash));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
