/*
 * Declares the school-work operations that the UI and the list protocol use to reach
 * SchoolWorkManager.
 */
package com.melderio.mihome.school.schoolwork.manager;

import com.melderio.mihome.bean.SchoolWorkBean;
import com.melderio.mihome.school.schoolwork.protocol.SchoolWorkListResponse;

import java.util.List;

public interface SchoolWorkRepository {
	/**
	 * 发送作业答题请求
	 */
    boolean submitWorks(long classId, String subject, int type, List<SchoolWorkBean> works);

	/**
	 * 保存作业
	 */
    boolean saveWork(SchoolWorkBean work);

	/**
	 * 处理作业列表
	 */
	void handleListResponse(SchoolWorkListResponse response);
}
