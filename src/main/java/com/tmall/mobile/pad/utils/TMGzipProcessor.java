/*
 * Compresses and decompresses byte arrays with GZIP entirely in memory. Both methods return null
 * for null input and also when an IOException occurs, logging the error instead of throwing it.
 * Each method closes its streams in finally as well as on the success path, so nothing stays open
 * after a failure.
 */
package com.tmall.mobile.pad.utils;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**Gzip处理器
 * 
 * 用于Gzip编码和解码
 * 
 */
public class TMGzipProcessor {
	/**Gzip编码
	 * 
	 * 可能编码时出错，遇到错误时会在控制台输出异常堆栈的信息
	 * 建议调用时使用try-catch捕获异常
	 * @param data
	 * @return
	 */
	public static byte[] encode(byte[] data){
		if(data != null) {
			GZIPOutputStream gzos = null;
			ByteArrayOutputStream os = null;
			try {
				os = new ByteArrayOutputStream();
		        gzos = new GZIPOutputStream(os);
		        gzos.write(data);
		        // Closing the GZIP stream writes the trailer into os; calling toByteArray before
		        // this would return incomplete data.
		        gzos.close();
		        return os.toByteArray();
			} catch (IOException ex) {
				ex.printStackTrace();
                    Log.e("TMALL", "Error occured when compressing data: " + ex.getMessage());
			} finally {
				// These second closes run even after a successful return; closing an already
				// closed stream here has no further effect.
				if(os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(gzos != null) {
					try {
						gzos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Reached only after an IOException was caught and logged.
			return null;
		} else {
			return null;
		}
	}
	/**Gzip解码
	 * 
	 * 可能解码时出错，遇到错误时会在控制台输出异常堆栈的信息
	 * 建议调用时使用try-catch捕获异常
	 * @param data
	 * @return
	 */
	public static byte[] decode(byte[] data) {
		if(data != null) {
			ByteArrayInputStream is = null;
			GZIPInputStream gzis = null;
			ByteArrayOutputStream os = null;
			try {
				is = new ByteArrayInputStream(data);
				gzis = new GZIPInputStream(is);
				os = new ByteArrayOutputStream();
				// Data is copied 2048 bytes at a time, so a 5000-byte result takes three reads:
				// 2048, 2048 and 904.
				byte[] bs = new byte[2048];
				int len = 0;
				// read returns -1 at the end of the compressed data, which ends the loop.
				while((len = gzis.read(bs)) > 0) {
					os.write(bs, 0, len);
				}
				os.flush();
				byte[] res = os.toByteArray();
				gzis.close();
				os.close();
				return res;
			} catch (IOException ex) {
				ex.printStackTrace();
                    Log.e("TMALL", "Error occured when decompressing data: " + ex.getMessage());
			} finally {
				if(gzis != null) {
					try {
						gzis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Reached only when decompression failed, for example when the input is not valid GZIP
			// data.
			return null;
		} else {
			return null;
		}
	}

}
