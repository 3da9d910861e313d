/*
 * Sends class file requests and mirrors the server's per-class file list into the ClassFileBean
 * table. sendFileUpload records the class id and sends a TokenRequest. List replies are buffered
 * by sequence until a page with subCode 0, when the stored files of the class are made to match
 * the buffered set. Delete notices are only acknowledged through sendFileRequest, without changing
 * stored rows.
 */
package com.melderio.mihome.school.command;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassFileBean;
import com.melderio.mihome.greendao.gen.ClassFileBeanDao;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.school.classes.ClassFileDetailRequest;
import com.melderio.mihome.school.classes.ClassFileListResponse;
import com.melderio.mihome.school.classes.ClassFileSaveRequest;
import com.melderio.mihome.school.classes.TokenRequest;

import java.util.ArrayList;
import java.util.List;

public class FileManager implements FileSender {
    private NioManager connection;
    private static FileManager instance;
    private List<ClassFileBean> files = new ArrayList<>();
    /**
     * Sequence of the list reply set being buffered in files.
     */
    private int sequence = 0;
    // The class asked for last; an empty reply carries no class id of its own.
    private long listClassId;

    @Override
    public boolean sendFileUpload(long cid, long devId, String name) {
        listClassId = cid;
        TokenRequest req = new TokenRequest(cid,devId,name);
        byte[] msg = req.encode();
        return connection.send(msg);
    }

    public void onFileListResponse(ClassFileListResponse rsp){
        // Example: a page of sequence 9 arriving while sequence 8 is buffered discards the
        // sequence-8 files first.
        if(sequence != rsp.getSequence()){
            files.clear();
            sequence = rsp.getSequence();
        }
        files.addAll(rsp.getFiles());
        // subCode 0 marks the last page; earlier pages only add to the buffer.
        if(rsp.getSubCode() == 0){
            ClassFileBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassFileBeanDao();
            // An empty final list clears the stored files of this class.
            if(files.size() == 0){
                dao.deleteInTx(dao.queryBuilder().where(
                        ClassFileBeanDao.Properties.classId.eq(listClassId)
                ).list());
            }else{
                // Old rows are fetched for the first buffered file's class, so every file in the
                // set is matched against that class's rows.
                List<ClassFileBean> oldFiles = dao.queryBuilder().where(
                        ClassFileBeanDao.Properties.classId.eq(files.get(0).getClassId())
                ).list();
                for(ClassFileBean file : files){
                    boolean found = false;
                    for(ClassFileBean old:oldFiles){
                        // A rid match carries the stored id over so saveInTx updates in place, and
                        // removing the match leaves oldFiles holding only rows absent from the
                        // reply.
                        if(file.getRid() == old.getRid()){
                            file.setId(old.getId());
                            oldFiles.remove(old);
                            found = true;
                            break;
                        }
                    }
                    if(!found){
                        file.setId(null);
                    }
                }
                // Example: stored rids 1, 2 and 3 with reply rids 2 and 4. File 2 keeps its id, 4
                // is inserted, and 1 and 3 are deleted.
                dao.deleteInTx(oldFiles);
                dao.saveInTx(files);
                files.clear();
            }
        }
    }

    public void onFileRequestAck(ClassFileDetailRequest rsp){
        if(rsp.getResultCode() != 0){
        }
    }


    public void onFileDeleteNotice(ClassFileSaveRequest rsp){
        // The notice's sequence and time value are sent back as the acknowledgement's sequence and
        // file id.
        sendFileRequest(rsp.getSequence(), rsp.getTime());
    }

    public boolean sendFileRequest(int sequence, long fid){
        ClassFileDetailRequest req = new ClassFileDetailRequest(sequence, fid);
        byte[] msg = req.encode();
        return connection.send(msg, false);
    }

    public static FileManager getInstance(){
        if(instance == null){
            instance = new FileManager();
        }
        return instance;
    }

    public FileManager() {
        connection = NioManager.getInstance();
    }
}
