// Stand-in for mylhyl zxing scanner's ScannerView (com.mylhyl.zxing.scanner.ScannerView), which
// no registry serves. The camera preview is not rebuilt: the view shows the scan tips, and
// scanText(...) hands in what a camera would have read, for tests and runs without a camera.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

import java.nio.charset.StandardCharsets;

/**
 * Scans while resumed. After each result it stops until restartPreviewAfterDelay, as a camera
 * scanner does, so one code is not reported again and again.
 */
public class ScannerView extends FrameLayout {

    /** The scanner between onResume and onPause, which scanText reaches. */
    private static ScannerView resumed;

    private final TextView tips;
    private OnScannerCompletionListener listener;
    private String scanMode;
    private boolean scanning;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        tips = new TextView(context);
        tips.setTextColor(Color.WHITE);
        addView(tips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    /** Shows text below (isBottom) or above the scan area. */
    public void setDrawText(String text, boolean isBottom) {
        tips.setText(text);
        ((LayoutParams) tips.getLayoutParams()).gravity =
                Gravity.CENTER_HORIZONTAL | (isBottom ? Gravity.BOTTOM : Gravity.TOP);
        tips.requestLayout();
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    /** "ONE_D_MODE" reads bar codes; anything else reads QR codes. */
    public void setScanMode(String scanMode) {
        this.scanMode = scanMode;
    }

    public void onResume() {
        resumed = this;
        scanning = true;
    }

    public void onPause() {
        scanning = false;
        if (resumed == this) {
            resumed = null;
        }
    }

    /** Scans again after delayMs milliseconds, if still resumed then. */
    public void restartPreviewAfterDelay(long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                scanning = resumed == ScannerView.this;
            }
        }, delayMs);
    }

    /**
     * Hands text to the resumed scanner as if its camera had read a code holding it; call on the
     * main thread. Returns false when no scanner is resumed and scanning, so nothing was read.
     */
    public static boolean scanText(String text) {
        ScannerView view = resumed;
        if (view == null || !view.scanning) {
            return false;
        }
        view.scanning = false;
        BarcodeFormat format = "ONE_D_MODE".equals(view.scanMode) ? BarcodeFormat.CODE_128 : BarcodeFormat.QR_CODE;
        Result result = new Result(text, text.getBytes(StandardCharsets.UTF_8), null, format);
        if (view.listener != null) {
            view.listener.onScannerCompletion(result, ResultParser.parseResult(result), null);
        }
        return true;
    }
}
