/*
 * Encodes request and upload messages and sends them through the shared NioManager, and stores the
 * replies that the response classes pass in from their handle methods, using greenDAO. Replies may
 * come in pages. Each save method keeps an in-memory list and a last-seen sequence per kind,
 * clears the list when the sequence changes, and writes once a page arrives with status 0 and code
 * 0. For dated states, requestStatesByDate must run before its reply is saved.
 */
package com.melderio.mihome.address.manager;

import com.melderio.mihome.address.event.BlackUrlsRequest;
import com.melderio.mihome.address.event.BlackUrlsResponse;
import com.melderio.mihome.address.event.BlackUrlsUpload;
import com.melderio.mihome.address.event.StateDateRequest;
import com.melderio.mihome.address.event.StatesPush;
import com.melderio.mihome.address.event.StatesRequest;
import com.melderio.mihome.address.event.StatesResponse;
import com.melderio.mihome.address.event.UrlTagsRequest;
import com.melderio.mihome.address.event.WhiteUrlsRequest;
import com.melderio.mihome.address.event.WhiteUrlsResponse;
import com.melderio.mihome.address.event.WhiteUrlsUpload;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.BlackUrlBean;
import com.melderio.mihome.bean.UrlStateBean;
import com.melderio.mihome.bean.WhiteUrlBean;
import com.melderio.mihome.greendao.gen.BlackUrlBeanDao;
import com.melderio.mihome.greendao.gen.UrlStateBeanDao;
import com.melderio.mihome.greendao.gen.WhiteUrlBeanDao;
import com.melderio.mihome.nio.NioManager;

import java.util.ArrayList;
import java.util.List;

public class UrlSyncManager implements UrlSyncCallback{

    /**
     * Created lazily by getInstance; every reply handler reaches the shared lists and sequences
     * through this one object.
     */
    private static UrlSyncManager instance;
    private NioManager channel;

    private int stateSeq;
    private List<UrlStateBean> states;
    private int whiteSeq;
    private List<WhiteUrlBean> whiteUrls;
    private int blackSeq;
    private List<BlackUrlBean> blackUrls;
    /**
     * Holds the date of the last requestStatesByDate call; saveStates deletes rows for this date
     * and stamps new rows with it.
     */
    private String date;

    private UrlSyncManager() {
        channel = NioManager.getInstance();
        states = new ArrayList<>();
        whiteUrls = new ArrayList<>();
        blackUrls = new ArrayList<>();
    }

    public static UrlSyncManager getInstance() {
        if (instance == null) {
            instance = new UrlSyncManager();
        }
        return instance;
    }

    @Override
    public void requestStates(long deviceId) {
        // Each request method builds its message, encodes it to bytes and sends them. Replies come
        // back separately through the response classes.
        StatesRequest request = new StatesRequest(deviceId);
        byte[] data = request.encode();
        channel.send(data);
    }

    @Override
    public void requestTags() {
        UrlTagsRequest request = new UrlTagsRequest();
        byte[] data = request.encode();
        channel.send(data);
    }

    @Override
    public void requestWhiteUrls(long deviceId) {
        WhiteUrlsRequest request = new WhiteUrlsRequest(deviceId);
        byte[] data = request.encode();
        channel.send(data);
    }

    @Override
    public void requestBlackUrls(long deviceId) {
        BlackUrlsRequest request = new BlackUrlsRequest(deviceId);
        byte[] data = request.encode();
        channel.send(data);
    }

    @Override
    public void uploadBlackUrls(ArrayList<BlackUrlBean> beans,long deviceId,int flag) {
        // A null or empty list sends nothing, so an upload message always has at least one entry.
        if (beans != null && beans.size() > 0) {
            BlackUrlsUpload upload = new BlackUrlsUpload(deviceId, beans, flag);
            byte[] data = upload.encode();
            channel.send(data);
        }
    }

    @Override
    public void uploadWhiteUrls(ArrayList<WhiteUrlBean> beans,long deviceId,int flag) {
        if (beans != null && beans.size() > 0) {
            WhiteUrlsUpload upload = new WhiteUrlsUpload(deviceId, beans, flag);
            byte[] data = upload.encode();
            channel.send(data);
        }
    }

    public void requestStatesByDate(long deviceId, String date) {
        // Stored before sending, so that saveStates can use this date once the reply is handled.
        this.date = date;
        StateDateRequest request = new StateDateRequest(deviceId, date);
        channel.send(request.encode());
    }

    public void saveStates(StatesResponse states) {
        UrlStateBeanDao dao = DatabaseManager.getInstance().getDaoSession().getUrlStateBeanDao();
        // A new sequence starts a new result set, while pages that share a sequence are appended.
        // For example, pages of sequence 7 with status 1, 1, 0 are gathered and saved on the
        // third; a later sequence 8 clears them first.
        if (states.getSequence() != stateSeq) {
            stateSeq = states.getSequence();
            this.states.clear();
        }
        this.states.addAll(states.getStates());
        // Status 0 marks the last page; only then is the accumulated set written to the database.
        // A failed reply has no body, so its status reads 0 too and is skipped.
        if (states.getStatus() == 0 && states.getCode() == 0) {
            // The day's stored rows are replaced, so a repeated query does not list them twice
            // (the beans carry no id, and insertOrReplace would add them again).
            dao.queryBuilder()
                    .where(UrlStateBeanDao.Properties.date.eq(date))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            // An empty final set still removes the day's rows above and inserts nothing.
            if (this.states.size() > 0) {
                for (UrlStateBean bean : this.states) {
                    // Reply beans carry no date, so the stored date is set on each one before
                    // insert.
                    bean.setDate(date);
                    dao.insertOrReplace(bean);
                }
            }
        }
    }

    /**
     * Pushed states are stored in one transaction with the date each bean got in StatesPush. No
     * sequence or status check is made.
     */
    public void saveStatesPush(StatesPush statesPush) {
        UrlStateBeanDao dao = DatabaseManager.getInstance().getDaoSession().getUrlStateBeanDao();
        if (statesPush.getStates().size() > 0) {
            dao.insertOrReplaceInTx(statesPush.getStates());
        }
    }

    public void saveWhiteUrls(WhiteUrlsResponse whiteUrls) {
        WhiteUrlBeanDao dao = DatabaseManager.getInstance().getDaoSession().getWhiteUrlBeanDao();
        // Uses the same paging as saveStates: a changed sequence drops the gathered white entries.
        if (whiteUrls.getSequence() != whiteSeq) {
            whiteSeq = whiteUrls.getSequence();
            this.whiteUrls.clear();
        }
        this.whiteUrls.addAll(whiteUrls.getWhiteUrls());
        if (whiteUrls.getStatus() == 0 && whiteUrls.getCode() == 0) {
            if (this.whiteUrls.size() > 0) {
                // Loads the rows already stored for the reply's user before replacing them, so
                // they can be pruned afterwards.
                List<WhiteUrlBean> beans = dao.queryBuilder().where(WhiteUrlBeanDao.Properties.deviceId.eq(whiteUrls.getUserId())).list();
                dao.insertOrReplaceInTx(this.whiteUrls);
                // What remains in beans are stored rows that equal no received entry, as the
                // bean's equals decides, and these are deleted.
                beans.removeAll(this.whiteUrls);
                dao.deleteInTx(beans);
            } else {
                // For an empty final set, deleteAll removes every row in the table, whatever its
                // device.
                dao.deleteAll();
            }
        }
    }

    public void saveBlackUrls(BlackUrlsResponse blackUrls) {
        BlackUrlBeanDao dao = DatabaseManager.getInstance().getDaoSession().getBlackUrlBeanDao();
        // Mirrors saveWhiteUrls for black entries: pages are gathered by sequence, then on status
        // 0 the entries are replaced and pruned by device, or the table is cleared if the set is
        // empty.
        if (blackSeq != blackUrls.getSequence()) {
            blackSeq = blackUrls.getSequence();
            this.blackUrls.clear();
        }
        this.blackUrls.addAll(blackUrls.getBlackUrls());
        if (blackUrls.getStatus() == 0 && blackUrls.getCode() == 0) {
            if (this.blackUrls.size() > 0) {
                List<BlackUrlBean> list = dao.queryBuilder().where(BlackUrlBeanDao.Properties.deviceId.eq(blackUrls.getUserId())).list();
                dao.insertOrReplaceInTx(this.blackUrls);
                list.removeAll(this.blackUrls);
                dao.deleteInTx(list);
            } else {
                dao.deleteAll();
            }
        }
    }
}
