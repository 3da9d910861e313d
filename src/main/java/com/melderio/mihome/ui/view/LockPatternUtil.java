package com.melderio.mihome.ui.view;

import java.util.Arrays;
import java.util.List;

/**
 * Turns a gesture pattern into the bytes that are stored for it (one byte per dot, row * 3 +
 * column, in drawing order) and checks a drawn pattern against stored bytes.
 */
public class LockPatternUtil {

    private LockPatternUtil() {
    }

    public static byte[] patternToBytes(List<LockPatternView.Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            // Each dot gives 0 to 8, so the value fits in a byte. Example: row 2, column 1 gives
            // 7.
            bytes[i] = (byte) (cell.row * 3 + cell.column);
        }
        return bytes;
    }

    /** true when the pattern gives exactly the stored bytes; no stored bytes never match. */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] storedBytes) {
        // Order counts: the same dots drawn in another order do not match.
        return storedBytes != null && Arrays.equals(patternToBytes(pattern), storedBytes);
    }
}
