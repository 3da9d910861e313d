/*
 * Works out which stored class the current device belongs to and caches it in a lazily created
 * singleton. findCurrentClass takes the device from CurrentDeviceHolder and loads every stored
 * class. In load order, it looks for a membership row that pairs each class id with the device id,
 * and the first match becomes currentClass. With no device, no stored classes or no match,
 * currentClass is reset to null. setCurrentClass sets the cached class and device id directly,
 * with no database lookup.
 */
package com.melderio.mihome.school;

import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.ClassBeanDao;
import com.melderio.mihome.greendao.gen.ClassMemberBeanDao;

import java.util.List;

public class CurrentClassHolder {
    private ClassBean currentClass;
    private long deviceId;
    public static CurrentClassHolder instance;

    public synchronized static CurrentClassHolder getInstance(){
        if(instance == null){
            instance = new CurrentClassHolder();
        }
        return instance;
    }

    public ClassBean findCurrentClass(){
        DeviceBean dev = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if(dev != null){
            ClassBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
            ClassMemberBeanDao memDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();
            List<ClassBean> classes = dao.loadAll();
            if(classes.size() != 0){
                boolean found =false;
                for(ClassBean clazz:classes){
                    // greenDAO's unique() returns null when no row matches and throws if several
                    // rows share this class and member.
                    ClassMemberBean mem = memDao.queryBuilder().where(
                            ClassMemberBeanDao.Properties.cid.eq(clazz.getClassId()),
                            ClassMemberBeanDao.Properties.memId.eq(dev.getDeviceId())
                    ).unique();
                    if(mem != null){
                        currentClass = clazz;
                        deviceId = dev.getDeviceId();
                        found = true;
                        break;
                    }
                }
                // Without this reset, a class found by an earlier call would still be returned.
                if(!found){
                    currentClass = null;
                }
            }else{
                currentClass = null;
            }
        }else{
            currentClass = null;
        }
        return  currentClass;
    }

    public void setCurrentClass(ClassBean clazz, long dev){
        currentClass = clazz;
        deviceId = dev;
    }
}
