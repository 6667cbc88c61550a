/*
 * Packs request bodies for sending and unpacks responses. encryptPackage builds a length-prefixed
 * envelope holding an RSA-encrypted key and the TriDes-encrypted payload. gzipCompress and
 * gzipDecompress convert whole byte arrays to and from GZIP in memory, through 4 KB buffers.
 * ZipDecorator calls gzipCompress and then encryptPackage on outgoing data, and the decorators
 * call gzipDecompress on incoming data. All three methods are static and share no state.
 */
package unnamed;

import com.alipay.android.app.encrypt.Rsa;
import com.alipay.android.app.encrypt.TriDes;
import com.alipay.android.app.exception.GzipException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressUtil {

    /**
     * The same tid string is both the text encrypted with the environment's public key and the
     * TriDes key for sendPack. The output is five ASCII decimal digits giving the RSA block
     * length, then the RSA block, then five digits giving the body length, then the body.
     */
    public static byte[] encryptPackage(String tid, byte[] sendPack) {
        byte[] encryptedPublicKeyBytes = Rsa.encryptToByteArray(tid,
                AppContext.getInstance().getEnvConfig().getPublicKey());

        byte[] encryptedBytes = TriDes.encrypt(tid, sendPack);

        String encryptedPublicKeyLeng = Integer
                .toString(encryptedPublicKeyBytes.length);
        // Left-pads the length to five digits: a 128-byte block gives "00000".substring(3) + "128"
        // = "00128". A length of five or more digits is written unpadded.
        if (encryptedPublicKeyLeng.length() < 5) {
            encryptedPublicKeyLeng = "00000"
                    .substring(encryptedPublicKeyLeng.length())
                    + encryptedPublicKeyLeng;
        }

        String encryptedLeng = Integer.toString(encryptedBytes
                .length);
        if (encryptedLeng.length() < 5) {
            encryptedLeng = "00000".substring(encryptedLeng
                    .length()) + encryptedLeng;
        }

        byte[] resultData = null;
        try {

            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bout);
            out.write(encryptedPublicKeyLeng.getBytes());
            out.write(encryptedPublicKeyBytes);
            out.write(encryptedLeng.getBytes());
            out.write(encryptedBytes);
            out.flush();
            resultData = bout.toByteArray();
            bout.close();
            out.close();
        } catch (IOException e) {
            ErrorLogger.error(e);
        }
        // Null when an IOException was caught and logged.
        return resultData;
    }

    public static byte[] gzipCompress(byte[] byteArray) throws GzipException {
        try {

            ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            GZIPOutputStream gzip = new GZIPOutputStream(baos);

            byte[] buff = new byte[1024 * 4];
            int len = 0;
            while ((len = bais.read(buff)) != -1) {
                gzip.write(buff, 0, len);
            }
            gzip.flush();
            // finish() writes the remaining compressed data and the GZIP trailer into baos;
            // without it, toByteArray() would return an incomplete stream.
            gzip.finish();
            byteArray = baos.toByteArray();
            ErrorLogger.debug(" LogicUtil  gzip  length : " + byteArray.length);
            bais.close();
            baos.close();
            gzip.close();
        } catch (IOException e) {
            ErrorLogger.error(e);
            // Any I/O failure reaches callers as a GzipException, which lets ZipDecorator.encode
            // fall back to sending the uncompressed bytes.
            throw new GzipException("IOException");
        }
        return byteArray;
    }

    public static byte[] gzipDecompress(byte[] compressedBytes) throws GzipException {
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(compressedBytes);
            // Input that is not GZIP data fails here with an IOException, which is rethrown as a
            // GzipException.
            GZIPInputStream gzip = new GZIPInputStream(byteArrayInputStream);
            byte[] buffer = new byte[1024 * 4];
            int offset = -1;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while ((offset = gzip.read(buffer, 0, buffer.length)) != -1) {
                byteArrayOutputStream.write(buffer, 0, offset);
            }
            compressedBytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            gzip.close();
            byteArrayInputStream.close();
        } catch (UnsupportedEncodingException e1) {
            ErrorLogger.error(e1);
            throw new GzipException("UnsupportedEncodingException");
        } catch (IOException e) {
            ErrorLogger.error(e);
            throw new GzipException("IOException");
        }
        return compressedBytes;
    }
}
