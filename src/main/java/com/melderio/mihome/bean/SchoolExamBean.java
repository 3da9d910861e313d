package com.melderio.mihome.bean;

import java.util.Objects;

/**
 * An exam of a class. Like SchoolScoreBean, two exams are the same when exam and class match.
 */
public class SchoolExamBean {

    /**
     * examId is a boxed Long and may be null; Objects.equals and Objects.hash accept that.
     */
    private Long examId;
    private long claId;//班级id
    private String subject;
    private String date;
    private int grade;
    private int total;//满分
    private int type;

    public SchoolExamBean(Long examId, long claId, String subject, String date, int grade,
            int total, int type) {
        this.examId = examId;
        this.claId = claId;
        this.subject = subject;
        this.date = date;
        this.grade = grade;
        this.total = total;
        this.type = type;
    }

    public SchoolExamBean() {
    }

    public Long getExamId() {
        return this.examId;
    }

    public void setExamId(Long examId) {
        this.examId = examId;
    }

    public long getClaId() {
        return this.claId;
    }

    public void setClaId(long claId) {
        this.claId = claId;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getGrade() {
        return this.grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Same exam of the same class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SchoolExamBean that = (SchoolExamBean) o;
        // Two exams with null examId and the same class are equal, so two fresh no-arg beans (null
        // id, claId 0) match. Subject, date, grade, total and type are ignored.
        return Objects.equals(examId, that.examId) && claId == that.claId;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, with claId boxed. Keep the pair in step with
        // equals.
        return Objects.hash(examId, claId);
    }
}
