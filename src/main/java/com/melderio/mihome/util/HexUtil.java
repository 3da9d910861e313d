/*
 * Renders bytes as uppercase hex pairs, each followed by a space.
 */
package com.melderio.mihome.util;

public class HexUtil {
	
	private static String HEX_CHARS = "0123456789ABCDEF";
	
	public static String toHexString(byte[] buf){
		String r = "";
		for (int i = 0; i < buf.length; i++) {
			// The masks keep the sign bits out, so byte -1 gives "FF".
			String g = String.valueOf(HEX_CHARS.charAt((buf[i]&0xF0) >> 4))
					+ String.valueOf(HEX_CHARS.charAt((buf[i]&0xF)));
			r += g + " ";
		}
		return r;
	}

}
