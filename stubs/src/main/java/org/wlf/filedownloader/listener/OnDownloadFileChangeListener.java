// Stand-in for wlfcolin FileDownloader's OnDownloadFileChangeListener
// (org.wlf.filedownloader.listener), which no registry serves. The app declares one but never
// registers it, so this stand-in only gives it its type.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

/** Changes to the set of known downloads. */
public interface OnDownloadFileChangeListener {

    void onDownloadFileCreated(DownloadFileInfo downloadFileInfo);

    void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type);

    void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo);

    /** What part of a download changed. */
    enum Type {
        DOWNLOADED_SIZE, OTHER
    }
}
