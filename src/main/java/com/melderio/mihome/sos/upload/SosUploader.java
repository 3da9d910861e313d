/*
 * Stores a decoded SosPacket in the local database and acknowledges it to the server. The record
 * is written first so that its row id can link each contact row through rid. The bean's cached
 * contact list is then reset so the next read reloads it from the database. The reply echoes the
 * packet's sequence and time and goes out through NioManager.
 */
package com.melderio.mihome.sos.upload;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.BullyBean;
import com.melderio.mihome.bean.BullyPhoneBean;
import com.melderio.mihome.greendao.gen.BullyBeanDao;
import com.melderio.mihome.greendao.gen.BullyPhoneBeanDao;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.sos.model.SosCommand;
import com.melderio.mihome.sos.model.SosPacket;

import java.util.List;

public class SosUploader {
    private static SosUploader sInstance;

    private SosUploader() {
    }

    /**
     * The single instance is created lazily on the first call.
     */
    public static SosUploader getInstance() {
        if (sInstance == null)
            sInstance = new SosUploader();
        return sInstance;
    }


    public void upload(SosPacket detail) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        BullyBeanDao bullyBeanDao = daoSession.getBullyBeanDao();
        BullyPhoneBeanDao bullyPhoneBeanDao = daoSession.getBullyPhoneBeanDao();
        BullyBean bullyBean = detail.getBully();
        List<BullyPhoneBean> bullyPhoneBeans = detail.getPhoneBeans();
        // greenDAO writes the row id back to the entity on insert, which is why getId can be read
        // on the next line.
        bullyBeanDao.insertOrReplace(bullyBean);
        long rid = bullyBean.getId();
        for (BullyPhoneBean bullyPhoneBean :
                bullyPhoneBeans) {
            bullyPhoneBean.setRid(rid);
            bullyPhoneBeanDao.insertOrReplace(bullyPhoneBean);
        }
        // Resetting drops any contact list already cached on the bean, so a later
        // getBullyPhoneBeans queries the rows just written.
        bullyBean.resetBullyPhoneBeans();

        //回复服务器成功
        SosCommand command = new SosCommand();
        command.setSequence(detail.getSequence());
        command.setTime(detail.getTime());
        NioManager.getInstance().send(command.encode(), false);
    }


}
