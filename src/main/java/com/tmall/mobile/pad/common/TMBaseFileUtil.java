/*
 * Reads and writes whole files as byte arrays in app-private, app-external and public storage
 * directories, and saves bitmaps as randomly named images. Small integer storage types pick a
 * directory in getInternalDir and getExternalDir. The save and load helpers resolve a directory
 * that way, then pass it with a relative name to writeFileBytes or readFileBytes, and input goes
 * through readStream. getMD5 streams a file through MessageDigest and formats the digest with
 * toHexString, while saveBitmap and getSavePicPathWithRandomName build names under getSavePicPath.
 * Failures mostly end in a printed stack trace and a null or false result;
 * copyBigFileFromAssertToSdcard throws instead.
 */
package com.tmall.mobile.pad.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tmall.mobile.pad.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

/**
 * 
 * 文件 api
 * 
 */
public class TMBaseFileUtil {

	/**
	 * Creates the file if it is missing, then replaces its contents with aData; returns true only
	 * once write, flush and close all succeed, and false on any IOException.
	 */
	public static boolean saveFile(String aFile, byte[] aData) {
		File file = new File(aFile);
		BufferedOutputStream os = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			os = new BufferedOutputStream(new FileOutputStream(file));
			os.write(aData);

			os.flush();
			os.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if (os != null) {
				try {
					os.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * 删除指定路径的文件
	 * 
	 * @param aFile
	 *            待删除文件的路径
	 */
	public static void deleteFile(String aFile) {
		// Any exception, including the one new File throws for a null path, is swallowed, so
		// callers can't tell whether the file was removed.
		try {
			File file = new File(aFile);
			if (file != null) {
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (Exception e) {
		}
	}

	public static void copyBigFileFromAssertToSdcard(Context context,
			String name, String path) throws IOException {
		InputStream fosfrom = null;
		// The destination is opened, and so created or truncated, before the asset is opened, so a
		// missing asset still leaves an empty file at path; the IOException then reaches the
		// caller after the open stream is closed.
		OutputStream fosto = new FileOutputStream(new File(path));
		try {
			fosfrom = context.getAssets().open(name);
			byte bt[] = new byte[1024];
			int c;
			// Copies in 1024-byte chunks until read reports end of stream.
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c);
			}
			fosto.flush();
		} finally {
			if (fosfrom != null) {
				fosfrom.close();
			}
			if (fosto != null) {
				fosto.close();
			}
		}
	}

	public static String getMD5(String aFile) {
		MessageDigest mMd5 = null;
		FileInputStream in = null;
		FileChannel ch = null;
		String md5Hex = null;
		// A null path, a missing file, an interrupted sleep or any other exception all give null.
		if (aFile == null)
			return md5Hex;
		try {
			mMd5 = MessageDigest.getInstance("MD5");
			in = new FileInputStream(aFile);
			ch = in.getChannel();
			// Reads up to 102400 bytes per chunk; only the first len bytes of the backing array
			// are hashed, and position(0) lets the next read refill the buffer from the start.
			ByteBuffer byteBuffer = ByteBuffer.allocate(1024 * 100);
			int len = 0;
			while ((len = ch.read(byteBuffer)) != -1) {
				mMd5.update(byteBuffer.array(), 0, len);
				byteBuffer.position(0);
				Thread.sleep(1);
			}
			// The 16-byte MD5 digest becomes 32 lowercase hex characters.
			byte[] bytes = mMd5.digest();
			md5Hex = toHexString(bytes);
			Log.d("md5", md5Hex);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ch != null) {
				try {
					ch.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return md5Hex;
	}

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Formats the first 16 bytes, high nibble first; for byte -91 (0xA5) the sign-extended int
	 * shifted by k>>>4 and masked with 0xf gives 0xA, so 'a', then k&0xf gives 5, so "a5".
	 */
	private static final String toHexString(byte[] b) {
		char[] buf = new char[32];
		for (int i = 0, index = 0; i < 16; i++) {
			int k = b[i];
			int d = (k >>> 4) & 0xf;
			buf[index++] = HEX_DIGITS[d];
			d = k & 0xf;
			buf[index++] = HEX_DIGITS[d];
		}
		return new String(buf);
	}

	/**
	 * 加载app内部存储常用的文件
	 */
	public static byte[] loadInternalFile(Context context, int aStorageType,
			String aFile) {
		byte[] result = null;
		File data = null;
		// Only storage type 1, the private "common" directory, is handled; any other type returns
		// null.
		switch (aStorageType) {
		case 1:
			data = context.getDir("common", Context.MODE_PRIVATE);
			break;
		}
		if (data != null) {
			result = readFileBytes(data, aFile);
		}
		return result;
	}

	/**
	 * 加载app外部存储的文件
	 */
	public static byte[] loadExternalFile(Context context, int aStorageType,
			String aFile) {
		byte[] result = null;
		// Null when external storage is unavailable; then, and for any type other than 1, null is
		// returned, while type 1 reads from the root of the app's external files directory rather
		// than the "common" subdirectory getExternalDir uses.
		File data = context.getExternalFilesDir(null);
		if (data != null) {
			switch (aStorageType) {
			case 1:
				break;
			default:
				data = null;
				break;
			}
			if (data != null) {
				result = readFileBytes(data, aFile);
			}
		}
		return result;
	}

	/**
	 * 加载指定文件
	 */
	public static byte[] loadFile(Context context, String aFile) {
		byte[] result = null;
		InputStream in = null;
		// An empty or null path, or a file that doesn't exist, gives null.
		if (!TextUtils.isEmpty(aFile)) {
			File file = new File(aFile);
			if (file != null && file.exists()) {
				try {
					in = new FileInputStream(file);
					result = readStream(in);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 返回Assets目录下的文件
	 */
	public static byte[] getAssertsFile(Context context, String aFile) {
		byte[] data = null;
		AssetManager assetManager = context.getAssets();
		InputStream is;
		try {
			is = assetManager.open(aFile);
			data = readStream(is);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return data;
	}

	protected static byte[] readStream(InputStream is) {
		byte[] result = null;
		// A null stream gives null; otherwise the buffered wrapper is closed, which also closes
		// the stream passed in, so callers must not reuse it.
		if (is != null) {
			BufferedInputStream in = new BufferedInputStream(is);
			try {
				byte[] buffer = new byte[in.available()];
				in.read(buffer);
				result = buffer;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	protected static byte[] readFileBytes(File parent, String aFile) {
		byte[] result = null;
		FileInputStream in = null;
		try {
			File file = new File(parent, aFile);
			// A missing file is created empty first, so reading it yields an empty array rather
			// than null, and the empty file stays on disk.
			if (!file.exists()) { // not exist, create a file
				file.createNewFile();
			}
			in = new FileInputStream(file);
			result = readStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 获取内部存储的目录
	 */
	public static File getInternalDir(Context context, int aStorageType) {
		File dir = null;
		// Types 1 and 3 map to private directories made by getDir and 4 to the cache directory; 2
		// and any other value give null, so saveInternalFile then returns false.
		switch (aStorageType) {
		case 1:
			dir = context.getDir("common", Context.MODE_PRIVATE);
			break;
		case 3:
			dir = context.getDir("files", Context.MODE_PRIVATE);
			break;
		case 4:
			dir = context.getCacheDir();
			break;
		}

		return dir;
	}

	public static File getInternalFile(Context context, int aStorageType,
			String aFile) {
		File dir = getInternalDir(context, aStorageType);
		// Only builds the File object; nothing is created on disk.
		return dir == null ? null : new File(dir, aFile);
	}

	/**
	 * 获取内部存储的常用目录
	 */
	public static File getCommonInternalDir(Context context) {
		return context.getDir("common", Context.MODE_PRIVATE);
	}

	/**
	 * 获取外部存储的目录
	 */
	public static File getExternalDir(Context context, int aStorageType) {
		File dir = null;
		if (context != null) {
			// Types: 1 the app's external "common" files subdirectory, 2 public DCIM, 3 the app's
			// external files root falling back to public DCIM when that is null, 4 external cache,
			// 5 public Movies; a null context or any other type gives null.
			switch (aStorageType) {
			case 1:
				dir = context.getExternalFilesDir("common");
				break;
			case 2:
				dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				break;
			case 3:
				dir = context.getExternalFilesDir(null);
				if (dir == null) {
					dir = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				}
				break;
			case 4:
				dir = context.getExternalCacheDir();
				break;
			case 5:
				dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
				break;
			}
		}
		return dir;
	}

	public static File getExternalFile(Context context, int aStorageType,
			String aFile) {
		File dir = getExternalDir(context, aStorageType);
		return dir == null ? null : new File(dir, aFile);
	}

	public static boolean saveInternalFile(Context context, int aStorageType,
			String aFile, byte[] aData) {
		boolean result = false;
		// False when the storage type maps to no directory, otherwise whatever writeFileBytes
		// reports.
		File dir = getInternalDir(context, aStorageType);
		if (dir != null) {
			result = writeFileBytes(dir, aFile, aData);
		}
		return result;
	}

	public static boolean saveExternalFile(Context context, int aStorageType,
			String aFile, byte[] aData) {
		boolean result = false;
		// False when the type or storage state yields no directory, otherwise whatever
		// writeFileBytes reports.
		File dir = getExternalDir(context, aStorageType);
		if (dir != null) {
			result = writeFileBytes(dir, aFile, aData);
		}
		return result;
	}

	/**
	 * Same steps as saveFile but resolves aFile against parent; parent must already exist, or
	 * createNewFile throws and false is returned.
	 */
	protected static boolean writeFileBytes(File parent, String aFile,
			byte[] aData) {
		File file = new File(parent, aFile);
		BufferedOutputStream os = null;
		try {
			if (!file.exists()) { // not exist, create a file
				file.createNewFile();
			}
			os = new BufferedOutputStream(new FileOutputStream(file));
			os.write(aData);

			os.flush();
			os.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if (os != null) {
				try {
					os.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return false;
	}
	
	/**
	 * 保存图片到本地，成功则返回保存路径，否则返回null;
	 * 默认格式为PNG,quality为100;
	 */
	public static String saveBitmap(Bitmap bmp,Context context){
		return saveBitmap(bmp, context, Bitmap.CompressFormat.PNG, 100);
	}
	
	/**
	 * 保存图片到本地，成功则返回保存路径，否则返回null
	 */
	public static String saveBitmap(Bitmap bm,Context context,Bitmap.CompressFormat format,int quality){
		Random random = new Random();
    	// Up to 15 random names are tried; if all of them exist, the last candidate is used
    	// anyway.
    	int tryCount = 15;
    	String filePath = null;
    	try {
			if (bm == null) {
				return null;
			}
			
			String pathSuffix = null;
			// If getSavePicPath returns null, new File throws and the outer catch returns null.
			String picPath = getSavePicPath(context);
			File file = new File(picPath);
			if (!file.exists()) {
				// A directory that can't be created shows a short toast and gives null.
				if (!file.mkdirs()) {
					Toast.makeText(context, context.getString(R.string.tm_str_save_file_failed),
							Toast.LENGTH_SHORT).show();
					return null;
				}
			}
			
			// Only JPEG and PNG have a suffix; any other format gives null before anything is
			// written.
			if (Bitmap.CompressFormat.JPEG.equals(format)) {
				pathSuffix = ".jpg";
			}else if (Bitmap.CompressFormat.PNG.equals(format)) {
				pathSuffix = ".png";
			}
			else {
				return null;
			}
			File f = null;
			do {
				// The int cast keeps the low 32 bits of the random long, so names can be negative:
				// a long whose low 32 bits are 0xFFFFFFFF gives "-1.png".
				filePath = picPath + "/" + String.valueOf((int) random.nextLong()) + pathSuffix;
				f = new File(filePath);
				tryCount--;
			} while (f.exists() && tryCount > 0);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The whole image is compressed into memory before being written with a
			// RandomAccessFile; a write failure returns null after both streams are closed in
			// finally.
			bm.compress(format, quality, baos);
			byte[] buffer = baos.toByteArray();

			RandomAccessFile raf = null;
			try {
				raf = new RandomAccessFile(f, "rw");
				raf.write(buffer);
			} catch (Exception e) {
				return null;
			} finally {
				baos.close();
				if (raf != null) {
					raf.close();
				}
			}
			// Returns the full path of the written file.
			return filePath;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * 获取一个随机的保存图片路径
	 */
	public static String getSavePicPathWithRandomName(Context context){
		String picName = null;
		Random random = new Random();
		String picPath = getSavePicPath(context);
		if (picPath == null) {
			return null;
		}
		File file = new File(picPath);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				Toast.makeText(context, context.getString(R.string.tm_str_save_file_failed),
						Toast.LENGTH_SHORT).show();
				return null;
			}
		}
		int tryCount = 15;
		File f = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar = new GregorianCalendar();
		String strTime = dateFormat.format(calendar.getTime());
		// Builds "<picPath>/<yyyyMMdd>_<random int>.jpg" from the current local date; the file
		// isn't created here, and after 15 taken names the last one is returned anyway.
		do {
			picName = picPath + "/" + strTime + "_" + String.valueOf((int) random.nextLong()) + ".jpg";
			f = new File(picName);
			tryCount--;
		} while (f.exists() && tryCount > 0);
		return picName;
	}

	/**
	 * 获取全局统一保存图片的绝对路径
	 */
	public static String getSavePicPath(Context context) {
		String path = null;

		// Type 2 is public DCIM; if that is null or not yet present, falls back to the external
		// storage root plus "/DCIM", creating it and ignoring any failure.
		File dir = getExternalDir(context, 2);
		if (dir == null || !dir.exists()) {
			File rootDir = Environment.getExternalStorageDirectory();
			if (rootDir == null) {
				return null;
			}
			path = rootDir.getAbsolutePath() + "/DCIM";
			try {
				new File(path).mkdirs();
			} catch (Exception e) {
			}
		} else {
			path = dir.getAbsolutePath();
		}

		// The TmallPic subdirectory is not created here; saveBitmap and
		// getSavePicPathWithRandomName call mkdirs on it.
		return path + "/TmallPic";
	}
}
