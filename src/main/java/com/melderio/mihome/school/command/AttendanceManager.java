/*
 * Sends attendance records to the server and stores the paged attendance lists it sends back.
 * sendAttendance encodes a ClassAttendanceRequest and passes the bytes to the shared NioManager
 * connection. onAttendanceResponse buffers pages in pendingAttendances for one reply sequence, and
 * a new sequence drops whatever was buffered. On the page with subCode 0, the buffered records are
 * matched to stored rows by rid and saved in one transaction.
 */
package com.melderio.mihome.school.command;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassAttendanceBean;
import com.melderio.mihome.greendao.gen.ClassAttendanceBeanDao;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.school.classes.ClassAttendanceRequest;
import com.melderio.mihome.school.classes.ClassAttendanceRsp;
import com.melderio.mihome.school.classes.ClassOperationRsp;

import java.util.ArrayList;
import java.util.List;

public class AttendanceManager implements AttendanceSender {
    private NioManager connection;
    private static AttendanceManager instance;
    private List<ClassAttendanceBean> pendingAttendances = new ArrayList<>();
    /**
     * Sequence of the reply set being buffered; public, so it can also be read or reset from
     * outside.
     */
    public int sequence = 0;

    @Override
    public boolean sendAttendance(int cid, ClassAttendanceBean attend) {
        ClassAttendanceRequest req = new ClassAttendanceRequest(cid, attend);
        byte[] msg = req.encode();
        return connection.send(msg);
    }

    public void onAttendanceResponse(ClassAttendanceRsp rsp){
        // Example: pages of sequence 6 are buffered, then a page of sequence 7 arrives; the
        // sequence-6 pages are discarded and buffering restarts with 7.
        if(sequence != rsp.getSequence()){
            pendingAttendances.clear();
            sequence = rsp.getSequence();
        }
        // An empty page that is not the last returns early; an empty last page still saves the
        // buffered set.
        if(rsp.getAttendances().size() == 0 && rsp.getSubCode() != 0){
            return;
        }
        pendingAttendances.addAll(rsp.getAttendances());
        if(rsp.getSubCode() == 0){
            ClassAttendanceBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassAttendanceBeanDao();
            List<ClassAttendanceBean> attendances = dao.queryBuilder()
                    .where(ClassAttendanceBeanDao.Properties.Cid.eq(rsp.getTime())).list();
            for (ClassAttendanceBean atd:pendingAttendances){
                boolean found = false;
                for(ClassAttendanceBean old:attendances){
                    // Taking the stored row's id makes saveInTx update that row instead of
                    // inserting a duplicate, and removing it from attendances stops two incoming
                    // records from claiming the same row.
                    if(old.getRid() == atd.getRid()){
                        atd.setId(old.getId());
                        attendances.remove(old);
                        found = true;
                        break;
                    }
                }
                if(!found){
                    // A null id makes saveInTx insert a new row, since greenDAO chooses between
                    // insert and update by key.
                    atd.setId(null);
                }
            }
            dao.saveInTx(pendingAttendances);
            pendingAttendances.clear();
        }
    }

    public void onAttendanceAck(ClassOperationRsp rsp){
    }

    public static AttendanceManager getInstance(){
        if(instance == null){
            instance = new AttendanceManager();
        }
        return instance;
    }

    /**
     * Each instance shares NioManager.getInstance() but keeps its own buffer and sequence.
     */
    public AttendanceManager() {
        connection = NioManager.getInstance();

    }
}
