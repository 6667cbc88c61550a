/*
 * Joins any number of byte arrays into one new array: first sums their lengths, then copies each
 * chunk in order at a running offset.
 */
package com.tmall.mobile.pad.utils;

public class Bytes {

	public static byte[] concat(byte[]... chunks) {
		int totalBytesLength = 0;
		for (byte[] b : chunks)
			totalBytesLength += b.length;
		byte[] total = new byte[totalBytesLength];

		int offset = 0;
		for (byte[] b : chunks) {
			System.arraycopy(b, 0, total, offset, b.length);
			offset += b.length;
		}
		return total;
	}

}
