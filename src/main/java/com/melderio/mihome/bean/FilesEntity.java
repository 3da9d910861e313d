package com.melderio.mihome.bean;

/**
 * One attached file of a homework, notice or document, parsed from the "type,name,path" entries of
 * the attach text. fileType is "0" for a document, "1" for voice, "2" for an image and "3" for a
 * video; filePath is the full download URL. The file lists read both fields directly.
 */
public class FilesEntity {

    /**
     * The type is text, so compare it with "0" to "3" using equals, not ==.
     */
    public String fileType;
    public String filePath;
    /**
     * Private, unlike the two fields above, so other classes reach it only through its accessors.
     */
    private String fileName;
    private String date;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
