// Stand-in for mylhyl zxing scanner's QREncode (com.mylhyl.zxing.scanner.encode), which no
// registry serves: draws a QR code bitmap with zxing core.
package com.mylhyl.zxing.scanner.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/** Built with {@link Builder}; encodeAsBitmap gives a black-on-white square QR code. */
public class QREncode {

    private final String contents;
    private final int size;

    private QREncode(String contents, int size) {
        this.contents = contents;
        this.size = size;
    }

    /** The QR code of the contents, or null when they cannot be encoded (e.g. too long). */
    public Bitmap encodeAsBitmap() {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static class Builder {
        private final Context context;
        private String contents;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * What the contents are. The app passes URI, whose contents are encoded exactly as given,
         * so the type changes nothing here.
         */
        public Builder setParsedResultType(ParsedResultType parsedResultType) {
            return this;
        }

        public Builder setContents(String contents) {
            this.contents = contents;
            return this;
        }

        /** The code is sized to three quarters of the screen's shorter side. */
        public QREncode build() {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return new QREncode(contents, Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4);
        }
    }
}
