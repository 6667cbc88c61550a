/*
 * Standard-alphabet Base64 (A-Z, a-z, 0-9, +, /, '=' padding) for the signing classes. A static
 * block fills a 64-entry encode table and a 128-entry decode table mapping non-alphabet ASCII to
 * -1. encode turns each three bytes into four chars and pads the tail; decode strips whitespace,
 * needs a multiple of four chars, and returns null on any invalid character or padding.
 */
package com.tmall.mobile.pad.common.pay;

/**
 * 为签名算法提供支持的必要的base64转码
 */
public final class Base64 {

    private static final byte[] decodeTable;
    private static final char[] encodeTable;

    static {
        decodeTable = new byte[128];
        encodeTable = new char[64];
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = (byte) -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * 判断空白字符
     */
    private static boolean isWhitespace(char c) {
        return ((c == ' ') || (c == '\r') || (c == '\n') || (c == '\t'));
    }

    /**
     * 是否是填充字符'='
     */
    private static boolean isPadding(char c) {
        return (c == '=');
    }


    /**
     * 判断字符是否在字符表里面
     */
    private static boolean isBase64Char(char c) {
        // The c < 128 test comes first so characters beyond ASCII never index past the table.
        return ((c < 128) && (decodeTable[c] != -1));
    }



    /**
     * 编码为base64字符串
     */
    public static String encode(byte[] c) {
        if (c == null)
            return null;
        int ascii = 0;
        int numFullGroups = 0;
        int inAscii = 0;
        int numEncodedBytes = 0;
        int num4 = 0;
        int b = -1, d = -1, e = -1, f = -1;

        // Work in bits: bits mod 24 is 0, 8 or 16, meaning zero, one or two leftover bytes.
        // Example: 4 bytes give 32 bits, one full group and remainder 8, so 8 output chars ending
        // in "==".
        int num2 = c.length * 8;
        if (num2 == 0) {
            return "";
        }

        numEncodedBytes = num2 % 24;
        numFullGroups = num2 / 24;
        d = (numEncodedBytes != 0) ? (numFullGroups + 1) : numFullGroups;
        char[] encoded = new char[d * 4];
        while (ascii < numFullGroups) {
            b = c[(inAscii++)];
            d = c[(inAscii++)];
            e = c[(inAscii++)];
            int i = (byte) (d & 0xF);
            int i1 = (byte) (b & 0x3);
            // Bytes are signed, so shifting a negative one fills high bits with ones; the XOR
            // clears them, keeping the index in 0..63. Example: b = -1 gives b >> 2 = -1, and XOR
            // 0xC0 cast to byte gives 63.
            int i2 = ((b & 0xFFFFFF80) == 0) ? (byte) (b >> 2) : (byte) (b >> 2 ^ 0xC0);
            int i3 = ((d & 0xFFFFFF80) == 0) ? (byte) (d >> 4) : (byte) (d >> 4 ^ 0xF0);
            int i4 = ((e & 0xFFFFFF80) == 0) ? (byte) (e >> 6) : (byte) (e >> 6 ^ 0xFC);

            encoded[(num4++)] = encodeTable[i2];
            encoded[(num4++)] = encodeTable[(i3 | i1 << 4)];
            encoded[(num4++)] = encodeTable[(i4 | i << 2)];
            encoded[(num4++)] = encodeTable[(e & 0x3F)];
            ascii++;
        }

        // One leftover byte yields two chars plus "=="; its low two bits become the top of the
        // second index.
        if (numEncodedBytes == 8) {
            b = c[(inAscii++)];
            int i1 = (byte) (b & 0x3);
            int i2 = ((b & 0xFFFFFF80) == 0) ? (byte) (b >> 2) : (byte) (b >> 2 ^ 0xC0);
            encoded[(num4++)] = encodeTable[i2];
            encoded[(num4++)] = encodeTable[(i1 << 4)];
            encoded[(num4++)] = '=';
            encoded[(num4++)] = '=';
        } else if (numEncodedBytes == 16) {
            b = c[(inAscii++)];
            d = c[inAscii];
            f = (byte) (d & 0xF);
            int i1 = (byte) (b & 0x3);
            int i2 = ((b & 0xFFFFFF80) == 0) ? (byte) (b >> 2) : (byte) (b >> 2 ^ 0xC0);
            int i3 = ((d & 0xFFFFFF80) == 0) ? (byte) (d >> 4) : (byte) (d >> 4 ^ 0xF0);

            encoded[(num4++)] = encodeTable[i2];
            encoded[(num4++)] = encodeTable[(i3 | i1 << 4)];
            encoded[(num4++)] = encodeTable[(f << 2)];
            encoded[(num4++)] = '=';
        }
        return new String(encoded);
    }

    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        char[] chars = s.toCharArray();
        // Whitespace is compacted in place and i is the remaining length; chars after index i are
        // ignored.
        int i = removeWhitespace(chars);

        // A length not divisible by four is rejected; an empty or all-whitespace string decodes to
        // an empty array.
        if (i % 4 != 0) {
            return null;
        }

        int j = i / 4;

        if (j == 0) {
            return new byte[0];
        }

        // Sized for full groups; a padded last quad needs one or two bytes fewer, handled by
        // copying into a trimmed array.
        byte[] decoded = new byte[j * 3];

        int num6 = 0, num7 = 0, num8 = 0;
        // All quads but the last must be four alphabet chars, so padding is accepted only at the
        // end; num6 validates and num7 reads the same positions.
        for (int i1 = 0; i1 < j - 1; i1++) {
            if (!isBase64Char(chars[(num6++)]))
                return null;
            if (!isBase64Char(chars[(num6++)]))
                return null;
            if (!isBase64Char(chars[(num6++)]))
                return null;
            if (!isBase64Char(chars[(num6++)])) {
                return null;
            }

            byte d1 = decodeTable[chars[(num7++)]];
            byte d2 = decodeTable[chars[(num7++)]];
            byte d3 = decodeTable[chars[(num7++)]];
            byte d4 = decodeTable[chars[(num7++)]];

            // Each quad's 24 bits split 8/8/8: d1 with the top 2 bits of d2, the low 4 of d2 with
            // the top 4 of d3, the low 2 of d3 with d4.
            decoded[(num8++)] = ((byte) (d1 << 2 | d2 >> 4));
            decoded[(num8++)] = ((byte) ((d2 & 0xF) << 4 | d3 >> 2 & 0xF));
            decoded[(num8++)] = ((byte) (d3 << 6 | d4));
        }

        if (!isBase64Char(chars[(num6++)]))
            return null;
        if (!isBase64Char(chars[(num6++)])) {
            return null;
        }

        byte d1 = decodeTable[chars[(num7++)]];
        byte d2 = decodeTable[chars[(num7++)]];

        char c1 = chars[(num7++)];
        char c2 = chars[(num7++)];

        if (isBase64Char(c1) && isBase64Char(c2)) {
            byte d3 = decodeTable[c1];
            byte d4 = decodeTable[c2];

            decoded[(num8++)] = ((byte) (d1 << 2 | d2 >> 4));
            decoded[(num8++)] = ((byte) ((d2 & 0xF) << 4 | d3 >> 2 & 0xF));
            decoded[(num8++)] = ((byte) (d3 << 6 | d4));

            return decoded;
        }

        // "xx==" carries one byte; the unused low 4 bits of d2 must be zero. Example: 8 chars
        // ending in "==" decode to 4 bytes.
        if ((isPadding(c1)) && (isPadding(c2))) {
            if ((d2 & 0xF) != 0) {
                return null;
            }
            byte[] trimmed = new byte[(j - 1) * 3 + 1];
            System.arraycopy(decoded, 0, trimmed, 0, (j - 1) * 3);
            trimmed[num8] = ((byte) (d1 << 2 | d2 >> 4));
            return trimmed;
        }

        // "xxx=" carries two bytes and the low 2 bits of d3 must be zero; a '=' followed by an
        // alphabet char falls through to null.
        if ((!isPadding(c1)) && (isPadding(c2))) {
            byte d3 = decodeTable[c1];
            if ((d3 & 0x3) != 0) {
                return null;
            }
            byte[] trimmed = new byte[(j - 1) * 3 + 2];
            System.arraycopy(decoded, 0, trimmed, 0, (j - 1) * 3);
            trimmed[(num8++)] = ((byte) (d1 << 2 | d2 >> 4));
            trimmed[(num8++)] = ((byte) ((d2 & 0xF) << 4 | d3 >> 2 & 0xF));
            return trimmed;
        }

        return null;
    }

    private static int removeWhitespace(char[] paramArrayOfChar) {
        if (paramArrayOfChar == null)
            return 0;
        int i = 0;
        int j = 0;
        // Two-pointer pass: j reads every char, i writes the next kept one.
        for (int k = paramArrayOfChar.length; j < k; j++)
            if (!isWhitespace(paramArrayOfChar[j]))
                paramArrayOfChar[(i++)] = paramArrayOfChar[j];
        return i;
    }
}
