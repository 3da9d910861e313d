/*
 * Holds one student's result for one subject in one exam, together with class and grade
 * statistics. It is passed between Android components as a Parcelable. The parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so the two must change together.
 * Equality and hashing look only at the exam and class ids, so sets and maps treat all records for
 * the same exam and class as one.
 */
package com.melderio.mihome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class SchoolScoreBean implements Parcelable {
    /**
     * Boxed so it can be null; the parcel form marks that case with a leading flag byte instead of
     * a value.
     */
    private Long rid;
    private String stuNo;
    private String name;
    private float score;
    private float aveScore;
    private float maxScore;
    private float minScore;
    private int sort;
    private float gradeAveScore;
    private int gradeSort;
    private long examId;
    private long claId;
    private String subject;
    private String date;
    private int grade;
    private int examTotal;
    private int type;

    public SchoolScoreBean(Long rid, String stuNo, String name, float score,
            float aveScore, float maxScore, float minScore, int sort,
            float gradeAveScore, int gradeSort, long examId, long claId,
            String subject, String date, int grade, int examTotal, int type) {
        this.rid = rid;
        this.stuNo = stuNo;
        this.name = name;
        this.score = score;
        this.aveScore = aveScore;
        this.maxScore = maxScore;
        this.minScore = minScore;
        this.sort = sort;
        this.gradeAveScore = gradeAveScore;
        this.gradeSort = gradeSort;
        this.examId = examId;
        this.claId = claId;
        this.subject = subject;
        this.date = date;
        this.grade = grade;
        this.examTotal = examTotal;
        this.type = type;
    }

    public SchoolScoreBean() {
    }

    /**
     * Rebuilds an instance from a parcel filled by writeToParcel; reading even one field out of
     * order shifts every later value.
     */
    protected SchoolScoreBean(Parcel in) {
        // A flag byte of 0 means rid was null and no long follows; any other value means the next
        // eight bytes are the id.
        if (in.readByte() == 0) {
            rid = null;
        } else {
            rid = in.readLong();
        }
        stuNo = in.readString();
        name = in.readString();
        score = in.readFloat();
        aveScore = in.readFloat();
        maxScore = in.readFloat();
        minScore = in.readFloat();
        sort = in.readInt();
        gradeAveScore = in.readFloat();
        gradeSort = in.readInt();
        examId = in.readLong();
        claId = in.readLong();
        subject = in.readString();
        date = in.readString();
        grade = in.readInt();
        examTotal = in.readInt();
        type = in.readInt();
    }

    /**
     * Android looks up this static field by name to unmarshal the class, for single objects and
     * for typed arrays.
     */
    public static final Creator<SchoolScoreBean> CREATOR = new Creator<SchoolScoreBean>() {
        @Override
        public SchoolScoreBean createFromParcel(Parcel in) {
            return new SchoolScoreBean(in);
        }

        @Override
        public SchoolScoreBean[] newArray(int size) {
            return new SchoolScoreBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With rid null only the byte 0 is written, so the reader must skip readLong; with rid 7
        // it writes byte 1 and then 7.
        if (rid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(rid);
        }
        dest.writeString(stuNo);
        dest.writeString(name);
        dest.writeFloat(score);
        dest.writeFloat(aveScore);
        dest.writeFloat(maxScore);
        dest.writeFloat(minScore);
        dest.writeInt(sort);
        dest.writeFloat(gradeAveScore);
        dest.writeInt(gradeSort);
        dest.writeLong(examId);
        dest.writeLong(claId);
        dest.writeString(subject);
        dest.writeString(date);
        dest.writeInt(grade);
        dest.writeInt(examTotal);
        dest.writeInt(type);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Long getRid() {
        return rid;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public String getStuNo() {
        return stuNo;
    }

    public void setStuNo(String stuNo) {
        this.stuNo = stuNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getAveScore() {
        return aveScore;
    }

    public void setAveScore(float aveScore) {
        this.aveScore = aveScore;
    }

    public float getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(float maxScore) {
        this.maxScore = maxScore;
    }

    public float getMinScore() {
        return minScore;
    }

    public void setMinScore(float minScore) {
        this.minScore = minScore;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public float getGradeAveScore() {
        return gradeAveScore;
    }

    public void setGradeAveScore(float gradeAveScore) {
        this.gradeAveScore = gradeAveScore;
    }

    public int getGradeSort() {
        return gradeSort;
    }

    public void setGradeSort(int gradeSort) {
        this.gradeSort = gradeSort;
    }

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public long getClaId() {
        return claId;
    }

    public void setClaId(long claId) {
        this.claId = claId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getExamTotal() {
        return examTotal;
    }

    public void setExamTotal(int examTotal) {
        this.examTotal = examTotal;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Only examId and claId are compared, so two records for different students or subjects in the
     * same exam and class count as equal; a HashSet of them keeps just the first one added.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SchoolScoreBean that = (SchoolScoreBean) o;
        return examId == that.examId &&
                claId == that.claId;
    }

    /**
     * Hashes the same two fields that equals compares, so equal records always land in the same
     * bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(examId, claId);
    }
}
