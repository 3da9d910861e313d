/*
 * Sends score queries and turns incoming exam and score responses into database state for the
 * current class. Responses are gathered in memory buffers grouped by message sequence. A response
 * whose total is 0 triggers a replace: buffered rows are inserted or replaced, and rows of the
 * same scope that are missing from the buffer are deleted. requestScores records the request's
 * sequence and exam id, which saveScoreList reads later.
 */
package com.melderio.mihome.school.score.sync;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.SchoolExamBean;
import com.melderio.mihome.bean.SchoolScoreBean;
import com.melderio.mihome.greendao.gen.SchoolExamBeanDao;
import com.melderio.mihome.greendao.gen.SchoolScoreBeanDao;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.score.protocol.ExamListResponse;
import com.melderio.mihome.school.score.protocol.ScoreListResponse;
import com.melderio.mihome.school.score.protocol.ScoreQueryRequest;

import java.util.ArrayList;
import java.util.List;

public class ScoreSyncManager implements ScoreSync {

    /**
     * Created on the first getInstance call and shared by the response classes and the activity.
     */
    private static ScoreSyncManager instance;

    private NioManager connection;

    private long requestSeq;
    private long requestExamId;
    private long scoreSeq;
    private List<SchoolScoreBean> scores = new ArrayList<>();

    private long examSeq;
    private List<SchoolExamBean> exams = new ArrayList<>();

    public ScoreSyncManager() {
        connection = NioManager.getInstance();
    }

    public static ScoreSyncManager getInstance() {
        if (instance == null) {
            instance = new ScoreSyncManager();
        }
        return instance;
    }

    @Override
    public void saveExamList(final ExamListResponse message) {
        if (examSeq != message.getSequence()) {
            examSeq = message.getSequence();
            // A new sequence starts a new batch; responses with the same sequence keep appending
            // to it.
            exams.clear();
        }
        exams.addAll(message.getExams());

        // Earlier pages only accumulate; this step syncs the buffer. With exams A, B and C stored
        // and A and C buffered, A and C are upserted and B is deleted. The buffer is not cleared
        // afterwards.
        if (message.getTotal() == 0) {
            SchoolExamBeanDao examDao = DatabaseManager.getInstance().getDaoSession().getSchoolExamBeanDao();
            ClassBean currentClass = CurrentClassHolder.getInstance().findCurrentClass();
            // Class id 0 is used when no current class is set.
            long cid = currentClass != null ? currentClass.getClassId() : 0;
            List<SchoolExamBean> oldExams = examDao.queryBuilder().where(SchoolExamBeanDao.Properties.ClaId.eq(cid)).list();
            examDao.insertOrReplaceInTx(exams);

            // Which stored rows count as kept depends on how the bean type defines equality.
            oldExams.removeAll(exams);
            examDao.deleteInTx(oldExams);
        }
    }

    @Override
    public boolean requestScores(long classId, String userId, String userName, long examId) {
        ScoreQueryRequest request = new ScoreQueryRequest(classId, userId, userName, examId);
        // Compared with scoreSeq when a score response arrives.
        requestSeq = request.getSequence();
        // Kept so that the empty-result branch of saveScoreList knows which exam was asked for.
        requestExamId = examId;
        return connection.send(request.encode());
    }

    @Override
    public void saveScoreList(final ScoreListResponse response) {
        // When the last request's sequence differs from the stored one, the buffer is emptied and
        // the response's sequence is stored.
        if (requestSeq != scoreSeq) {
            scoreSeq = response.getSequence();
            scores.clear();
        }
        scores.addAll(response.getScores());

        if (response.getTotal() == 0) {
            SchoolScoreBeanDao scoreDao = DatabaseManager.getInstance().getDaoSession().getSchoolScoreBeanDao();
            ClassBean currentClass = CurrentClassHolder.getInstance().findCurrentClass();
            long cid = currentClass != null ? currentClass.getClassId() : 0;
            if (scores.size() > 0) {
                // The first row's exam id sets the scope, so only old rows of that exam in this
                // class can be deleted.
                SchoolScoreBean score = scores.get(0);
                List<SchoolScoreBean> oldScores = scoreDao.queryBuilder().where(
                        SchoolScoreBeanDao.Properties.claId.eq(cid),
                        SchoolScoreBeanDao.Properties.examId.eq(score.getExamId())
                ).list();
                scoreDao.insertOrReplaceInTx(scores);

                oldScores.removeAll(scores);
                scoreDao.deleteInTx(oldScores);
            } else {
                // Exam id 0 asks for every exam, so its empty reply clears all of this class's
                // scores.
                scoreDao.deleteInTx(requestExamId == 0
                        ? scoreDao.queryBuilder().where(SchoolScoreBeanDao.Properties.claId.eq(cid)).list()
                        : scoreDao.queryBuilder().where(SchoolScoreBeanDao.Properties.claId.eq(cid),
                                SchoolScoreBeanDao.Properties.examId.eq(requestExamId)).list());
            }

        }
    }


}
