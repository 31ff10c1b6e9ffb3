/*
 * Computes the lowercase hex MD5 of the app's first signing certificate. PayDispatcher and
 * SkyPayCallback put it at the front of messages to Lua. It returns null when the package lookup
 * throws NameNotFoundException.
 */
package com.fs.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public final class SignatureHelper {

	private static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/** 获取应用签名的MD5 */
	public static String getSignatureMd5() {
		String md5 = null;
		try {
			PackageManager pm = AppContext.context.getPackageManager();
			String packageName = AppContext.context.getPackageName();
			PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			byte[] cert = signatures[0].toByteArray();
			
			byte[] bytes = md5(cert);
			
			int count = 0;
			final char str[] = new char[bytes.length * 2];
			for (final byte bit : bytes) {
				// Each byte yields two hex chars, high nibble first. Byte 0xA3 (-93) gives (bit
				// >>> 4) & 0xf = 0xA, so 'a', then bit & 0xf = 3, so '3'. A 16-byte digest becomes
				// 32 chars.
				str[count++] = HEX_DIGITS[(bit >>> 4) & 0xf];
		        str[count++] = HEX_DIGITS[bit & 0xf];
			}
			md5 = new String(str);
			
		} catch (PackageManager.NameNotFoundException e) {
		}
		return md5;
	}

	/**
	 * Returns null if MessageDigest throws.
	 */
	private static byte[] md5(byte[] data) {
		byte[] hash = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(data);
			hash = md.digest();
		} catch (Exception e) {
		}
		return hash;
	}
}
