/*
 * Links the protocol messages to storage: it sends a score query, and it persists decoded score
 * lists and exam lists.
 */
package com.melderio.mihome.school.score.sync;

import com.melderio.mihome.school.score.protocol.ExamListResponse;
import com.melderio.mihome.school.score.protocol.ScoreListResponse;

public interface ScoreSync {
    boolean requestScores(long classId, String userId, String userName, long examId);

    void saveScoreList(ScoreListResponse message);

    void saveExamList(ExamListResponse message);
}
