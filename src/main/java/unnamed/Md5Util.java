/*
 * Lowercase hex MD5 of files, strings, byte arrays and package signatures, two characters per
 * byte, so 32 characters per hash. Most methods share one static MessageDigest made in the static
 * block and lock on it, because a digest keeps state between update and digest; signaturesMd5
 * creates its own instance instead.
 */
package unnamed;

import android.content.pm.Signature;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /**
     * Shared digest; every use is inside synchronized(md5Digest) so concurrent callers cannot mix
     * their input.
     */
    protected static MessageDigest md5Digest;
    protected static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    static {
        md5Digest = null;
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger2.logError("md5 init", Md5Util.class.getName() + "init fail,MessageDigest not support MD5Util。");
        }
    }

    /**
     * Reads 1 KiB chunks while holding the lock; the reset in finally clears partial input when a
     * read throws, so the next caller starts clean.
     */
    public static String md5OfFile(File file) throws IOException {
        InputStream fis = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        synchronized (md5Digest) {
            try {
                int numRead = 0;
                while ((numRead = fis.read(buffer)) > 0) {
                    md5Digest.update(buffer, 0, numRead);
                }
                return hexOf(md5Digest.digest());
            } finally {
                md5Digest.reset();
                fis.close();
            }
        }
    }

    public static String md5OfString(String string) {
        // Encodes with the platform default charset before hashing.
        return md5OfBytes(string.getBytes());
    }

    /** The chat's name for md5OfString: the hex MD5 of the text. */
    public static String getMD5Value(String string) {
        return md5OfString(string);
    }

    /**
     * digest() resets the digest after computing, so no explicit reset is needed here.
     */
    public static String md5OfBytes(byte[] bs) {
        synchronized (md5Digest) {
            md5Digest.update(bs);
            return hexOf(md5Digest.digest());
        }
    }

    private static String toHexRange(final byte[] b, final int start, final int len) {
        StringBuffer buf = new StringBuffer(len * 2);
        for (int i = start, n = start + len; i < n; i++) {
            appendHexByte(b[i], buf);
        }

        return buf.toString();
    }

    /**
     * One signature hashes its bytes; several hash their bytes concatenated in array order. A null
     * array gives the MD5 of empty input, and any exception gives "".
     */
    public static String signaturesMd5(Signature[] sigs) {
        String signatures = "";
        try {
            MessageDigest mk = MessageDigest.getInstance("MD5");
            if (sigs != null)
                for (android.content.pm.Signature sig : sigs) {
                    mk.update(sig.toByteArray());
                }

            signatures = bytesToHex(mk.digest());
        } catch (Exception ex) {
        }
        return signatures;
    }

    /**
     * Example: byte 0xA7 gives high 10 and low 7, appending "a7"; masking with 0xf0 before the
     * shift keeps sign extension of negative bytes out of the index.
     */
    private static void appendHexByte(byte b, StringBuffer buf) {
        int high = (b & 0xf0) >> 4;
        int low = b & 0x0f;
        char cHigh = HEX_DIGITS[high];
        char cLow = HEX_DIGITS[low];
        buf.append(cHigh);
        buf.append(cLow);
    }

    /**
     * Returns "" when the file is missing, too large or unreadable, logging the reason in each
     * case.
     */
    public static String safeFileMd5(File file) {
        String md5 = "";

        // files larger than 100 MiB are not hashed
        if (file.exists() && file.length() <= 104857600L) {
            try {
                String fileMd5 = md5OfFile(file);
                md5 = fileMd5 == null ? "" : fileMd5;
            } catch (IOException e) {
                Logger2.logError("AppScanner", "file@" + file.getAbsolutePath() + " failed md5");
                Logger2.logException(e);
            }
        } else {
            Logger2.logError("failed md5", file.exists() ? "file#" + file.getName() + "#exceeds max file size : " + file.length() : file.getName() + " not exists!");
        }

        return md5;
    }

    /**
     * Same output as hexOf, built with a StringBuilder and an unsigned shift.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            ret.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

    private static String hexOf(byte[] bs) {
        return toHexRange(bs, 0, bs.length);
    }
}
