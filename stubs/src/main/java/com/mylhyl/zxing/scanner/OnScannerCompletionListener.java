// Stand-in for mylhyl zxing scanner's OnScannerCompletionListener (com.mylhyl.zxing.scanner),
// which no registry serves.
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/** Receives what a scan or a decoded picture read; rawResult is null when nothing was found. */
public interface OnScannerCompletionListener {
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
