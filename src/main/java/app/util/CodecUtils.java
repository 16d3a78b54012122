/*
 * Converts between strings or bytes and Base64 text through android.util.Base64. encode and decode
 * are aliases for the UTF-8, single-line variants, so decode(encode(s)) gives s back, e.g. "hi"
 * encodes to "aGk=". encodeBase64 uses DEFAULT flags instead, which can add line breaks.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class CodecUtils {
    public static String encodeBase64(byte[] key) {
        return Base64.encodeToString(key, Base64.DEFAULT);
    }

    public static String encodeBase64Utf8(String str) throws UnsupportedEncodingException {
        return Base64.encodeToString(str.getBytes("utf-8"), Base64.NO_WRAP);
    }

    public static String encode(String str) throws UnsupportedEncodingException {
        return encodeBase64Utf8(str);
    }

    public static String decode(String content) throws UnsupportedEncodingException {
        return decodeBase64(content);
    }

    public static String decodeBase64(String content) throws UnsupportedEncodingException {
        return new String(Base64.decode(content, Base64.NO_WRAP), "utf-8");
    }
}
