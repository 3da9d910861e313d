package com.melderio.mihome.bean;

/**
 * A behaviour report on a child for one subject and day, with the teacher's comment and advice.
 * Like SchoolWorkBean, two reports are the same when class, subject, student number, name and
 * date match.
 */
public class SchoolBehaveBean {

    /**
     * behaveId is a boxed Long and may be null. equals and hashCode leave it out, so a copy with
     * an id and one without still match.
     */
    private Long behaveId;
    private long classId;
    private String subject;
    private String sno;//学号
    private String name;
    private String date;
    private int behave;//表现等级
    private String comment;
    private String advise;
    /**
     * isRead is outside equals and hashCode, so marking a report read keeps it findable in a
     * HashSet or as a HashMap key. Changing class, subject, sno, name or date while it is stored
     * there does not.
     */
    private int isRead;//是否已读

    public SchoolBehaveBean(Long behaveId, long classId, String subject, String sno, String name,
            String date, int behave, String comment, String advise, int isRead) {
        this.behaveId = behaveId;
        this.classId = classId;
        this.subject = subject;
        this.sno = sno;
        this.name = name;
        this.date = date;
        this.behave = behave;
        this.comment = comment;
        this.advise = advise;
        this.isRead = isRead;
    }

    public SchoolBehaveBean() {
    }

    public Long getBehaveId() {
        return this.behaveId;
    }

    public void setBehaveId(Long behaveId) {
        this.behaveId = behaveId;
    }

    public long getClassId() {
        return this.classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSno() {
        return this.sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getBehave() {
        return this.behave;
    }

    public void setBehave(int behave) {
        this.behave = behave;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAdvise() {
        return this.advise;
    }

    public void setAdvise(String advise) {
        this.advise = advise;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * Each string field treats two nulls as equal; the id and the report texts are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // SchoolBehaveBean.
        if (o == null || getClass() != o.getClass()) return false;
        SchoolBehaveBean that = (SchoolBehaveBean) o;
        if (classId != that.classId) return false;
        if (subject != null ? !subject.equals(that.subject) : that.subject != null)
            return false;
        if (sno != null ? !sno.equals(that.sno) : that.sno != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        return date != null ? date.equals(that.date) : that.date == null;
    }

    /**
     * Uses exactly the fields equals compares (classId, subject, sno, name, date). Change both
     * together, or equal reports land in different hash buckets.
     */
    @Override
    public int hashCode() {
        // Folds the high 32 bits of classId into the low ones. For example, classId 0x100000001
        // gives 0x100000000, which casts to 0.
        int result = (int) (classId ^ (classId >>> 32));
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        result = 31 * result + (sno != null ? sno.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return result;
    }
}
