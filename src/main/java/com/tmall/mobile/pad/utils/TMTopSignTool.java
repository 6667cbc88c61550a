/*
 * Computes MD5 request signatures as uppercase hex. Map signing sorts the keys and places the
 * concatenated key-value pairs between two copies of the secret; the simple form wraps a single
 * string the same way. Failures are printed and yield null rather than an exception.
 */
package com.tmall.mobile.pad.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TMTopSignTool {
	
	public static String md5Signature(Map<String, String> params, String secret) { 
		String result = null;
		// The buffer starts with the secret. For example, params {b=2, a=1} with secret s produce
		// the text sa1b2s before hashing.
		StringBuffer orgin = buildSignBase(params, new StringBuffer(secret));
		if (orgin == null) {
			return result; 
		} 
		orgin.append(secret);
		try { 
			MessageDigest md = MessageDigest.getInstance("MD5");
			result = toHexString(md.digest(orgin.toString().getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	} 
	private static String toHexString(byte[] bytes ) { 
		StringBuffer ret = new StringBuffer(); 
		for  ( int  i =  0 ; i < bytes.length; i++) { 
			// Masking with 0xff avoids sign extension, so byte -1 gives ff. Single digits get a
			// leading 0, so each byte becomes two characters and an MD5 digest becomes 32.
			String hex = Integer.toHexString(bytes[i] &  0xff );    
			if  (hex.length() ==  1 ) { 
				ret.append( "0" ).append(hex); 
			} else  { 
				ret.append(hex); 
			} 
		}
		return ret.toString().toUpperCase(); 
	} 
	
	private static StringBuffer buildSignBase(Map<String, String> params, StringBuffer orginbuffer) { 
		if (params == null) { 
			return null ; 
		} 
		Map<String,String> sortMap = new TreeMap<String, String>();
		sortMap.putAll(params);
		Set<String> keys = sortMap.keySet();
		for (String key : keys) { 
			// Keys come in ascending order from the TreeMap, but each value is read from the
			// original map; a null value appends the text null.
			orginbuffer.append(key).append(params.get(key));
		}
		return orginbuffer; 
	}
	
	public static String getSignature(Map<String ,String> map ,String secret){
		String sign = null;
		try{
			if(!map.isEmpty() && null != secret && !secret.isEmpty()){
				// Removes any existing sign entry from the caller's own map, so that entry is not
				// part of the signed text.
				map.remove("sign");
				// Only the map form trims the secret; getSignatureSimple uses it exactly as given.
				sign = md5Signature(map, secret.trim());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return sign;
	}
	
	public static String getSignatureSimple(String str ,String secret){
		String sign = null;
		try{
			if(!TextUtils.isEmpty(str) && null != secret && !secret.isEmpty()){
				StringBuffer buffer = new StringBuffer(secret);
				buffer.append(str);
				buffer.append(secret);
				try {
					// Algorithm names are matched case-insensitively, so md5 selects the same
					// digest as MD5.
					MessageDigest md = MessageDigest.getInstance("md5");
					sign = toHexString(md.digest(buffer.toString().getBytes("UTF-8")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return sign;
	}
}
