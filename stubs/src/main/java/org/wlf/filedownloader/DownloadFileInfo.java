// Stand-in for wlfcolin FileDownloader's DownloadFileInfo (org.wlf.filedownloader), which no
// registry serves: what one download is, as the status listeners receive it.
package org.wlf.filedownloader;

/** The URL of one download, the folder and file name it is saved under, and its progress. */
public class DownloadFileInfo {

    private final String url;
    private final String fileDir;
    private final String fileName;
    /** Bytes the server announced (-1 when unknown) and bytes written so far. */
    long fileSize = -1;
    long downloadedSize;

    DownloadFileInfo(String url, String fileDir, String fileName) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String toString() {
        return "DownloadFileInfo{url=" + url + ", file=" + fileDir + "/" + fileName + ", "
                + downloadedSize + "/" + fileSize + "}";
    }
}
