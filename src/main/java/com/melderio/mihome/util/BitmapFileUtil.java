/*
 * Writes a bitmap as a JPEG at quality 100 to the given file, creating parent directories when
 * needed. It returns that same file whether or not the write succeeded.
 */
package com.melderio.mihome.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileUtil {

    public static File saveBitmap(File f, Bitmap x) {

        FileOutputStream fOut =  null;
        if(!f.exists() || f.isDirectory()) {
            f.getParentFile().mkdirs();
        }
        try  {
            // Marks the file for deletion when the VM terminates normally, so it is meant to last
            // only for the life of the process.
            f.deleteOnExit();
            f.createNewFile();
            fOut = new  FileOutputStream(f);
            x.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        }  catch  (IOException e)  {
            f.deleteOnExit();
            return f;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    f.deleteOnExit();
                }
            }
        }
        return f;
    }
}
