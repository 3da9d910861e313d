// Stand-in for wlfcolin FileDownloader's FileDownloadConfiguration (org.wlf.filedownloader), which
// no registry serves: holds the folder downloads are saved into.
package org.wlf.filedownloader;

import android.content.Context;

/** Settings handed to {@link FileDownloader#init}; built with {@link Builder}. */
public class FileDownloadConfiguration {

    private final String fileDownloadDir;

    private FileDownloadConfiguration(String fileDownloadDir) {
        this.fileDownloadDir = fileDownloadDir;
    }

    public String getFileDownloadDir() {
        return fileDownloadDir;
    }

    public static class Builder {
        private String fileDownloadDir;

        /** With no folder configured, files go to the app's external files folder. */
        public Builder(Context context) {
            this.fileDownloadDir = String.valueOf(context.getExternalFilesDir(null));
        }

        public Builder configFileDownloadDir(String fileDownloadDir) {
            this.fileDownloadDir = fileDownloadDir;
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(fileDownloadDir);
        }
    }
}
