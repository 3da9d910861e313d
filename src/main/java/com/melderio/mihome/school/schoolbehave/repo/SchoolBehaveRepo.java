/*
 * Contract between the behaviour screen and the network: send one student's request, send a batch
 * of records, and take in list pages from the server.
 */
package com.melderio.mihome.school.schoolbehave.repo;

import com.melderio.mihome.bean.SchoolBehaveBean;
import com.melderio.mihome.school.schoolbehave.net.BehaveListResponse;

import java.util.List;

public interface SchoolBehaveRepo {

    boolean saveBehave(long operationId, SchoolBehaveBean bean);

    void handleBehaveList(BehaveListResponse behaveListResponse);

    boolean saveBehaveList(long classId, String subject, int flag, List<SchoolBehaveBean> schoolBehaveBeanList);

}
