/*
 * Reads a whole stream into one string in the given charset, then closes the reader and the stream
 * it wraps.
 */
package com.fs.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 流读取
 * 
 */
public final class StreamReader {

	public static String readStream(InputStream in, String charset) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
		StringBuilder sb = new StringBuilder();
		// readLine drops line terminators and none are added back, so "a\nb" becomes "ab".
		for (String line = null; (line = reader.readLine()) != null;) {
			sb.append(line);
		}
		reader.close();
		return sb.toString();
	}
}
