/*
 * Converts images between Bitmap objects, PNG bytes and Base64 text, and rescales bitmaps. Each
 * static method stands alone and returns null on null or empty input instead of throwing.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Bitmap转Byte[]
     */

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the encoder ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        }
        return null;
    }

    public static Bitmap bytesToBitmap(byte[] picByte) {
        // An empty array gives null here; decodeByteArray also returns null when the bytes are not
        // a decodable image.
        if (picByte != null && picByte.length > 0) {
            return BitmapFactory.decodeByteArray(picByte, 0, picByte.length);
        }
        return null;
    }

    /**
     * 将文件转换成base64字符串
     *
     * @param path 文件路径
     */

    public static String imageFileToBase64(String path) {
        if (StringUtils.isBlank(path)) {
            return null;
        }
        FileInputStream inputFile = null;
        String base64 = null;
        try {
            inputFile = new FileInputStream(path);
            // The buffer is sized from available(), the number of bytes readable without blocking,
            // and one read fills it.
            byte[] buffer = new byte[inputFile.available()];
            inputFile.read(buffer);
            base64 = CodecUtils.encodeBase64(buffer);
        } catch (Exception e) {
            // Any failure, such as a missing file, is logged and the method returns null.
            LogUtils.d(" imageToBase64 error: ", e.toString());
        } finally {
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    /**
     * 缩放图片
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        if (src == null) {
            return null;
        }
        int oldWidth = src.getWidth();
        int oldHeight = src.getHeight();
        Matrix matrix = new Matrix();
        // Each scale factor is the target size over the current size: a 200x100 bitmap scaled to
        // 100x100 gives 0.5 and 1.0. The true passed below turns on filtering.
        float scaleX = (float) width / oldWidth;
        float scaleY = (float) height / oldHeight;
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(src, 0, 0, oldWidth, oldHeight, matrix, true);
    }

}
