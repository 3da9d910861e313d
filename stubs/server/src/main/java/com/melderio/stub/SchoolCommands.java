package com.melderio.stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the company server (test support): the school commands (classes, members,
 * timetable, attendance, leave, homework, notices, documents, scores, behaviour, work), answered
 * from {@link School} in the store. Field orders follow the app's school/classes, score, schoolbehave
 * and schoolwork message classes. What a teacher or a child's device does (approve a join, change a
 * leave, post homework, notices and files, edit or delete a class) is done by tests through the
 * static methods below, which change the store and send the push the app reads for it.
 * Member types: 1 teacher, 2 the child's device (student), 3 parent; a join request has type 1.
 */
public final class SchoolCommands {
    static final int NO_CLASS = 1;
    static final int NOT_MEMBER = 2;
    static final int NO_RECORD = 3;
    /** 1074 on a leave the teacher already answered. */
    static final int LEAVE_DONE = 4;

    public static final long SEED_CLASS = 40001L;
    public static final long SEED_TEACHER = 50001L;
    public static final String SEED_STU_NO = "S001";
    /** join agree values as the app reads them: 0 accepted, 1 refused (2 marks a fresh request). */
    public static final int AGREE = 0;
    public static final int REFUSE = 1;

    private SchoolCommands() {
    }

    static void register(StubServer s) {
        s.on(1006, SchoolCommands::classList);
        s.on(1008, SchoolCommands::classById);
        s.on(1014, SchoolCommands::join);
        s.on(1018, SchoolCommands::quit);
        s.on(1022, SchoolCommands::members);
        s.on(1052, SchoolCommands::timetable);
        s.on(1070, SchoolCommands::leaveApply);
        s.on(1072, SchoolCommands::leaveList);
        s.on(1074, SchoolCommands::leaveCancel);
        s.on(1084, SchoolCommands::attendance);
        s.on(1112, SchoolCommands::homeworkList);
        s.on(1116, SchoolCommands::submitList);
        s.on(1132, SchoolCommands::noticeList);
        s.on(1142, SchoolCommands::fileList);
        s.on(1210, SchoolCommands::scores);
        s.on(1222, SchoolCommands::behaves);
        s.on(1224, SchoolCommands::behavesRead);
        s.on(1232, SchoolCommands::works);
        s.on(1234, SchoolCommands::worksRead);
        // Acks of pushes carry no answer; the target id is in the header time.
        for (int ack : new int[]{1011, 1013, 1017, 1019, 1025, 1111, 1131, 1141}) {
            s.on(ack, c -> { });
        }
        School.files(s.http);
    }

    // ---- data ----

    public static class Member {
        public long memId;
        public int type;
        public String name;
        public String relation;
        public String head = "";
        public String phone = "";
        public String stuId = "";

        public Member(long memId, int type, String name, String relation, String stuId) {
            this.memId = memId;
            this.type = type;
            this.name = name;
            this.relation = relation;
            this.stuId = stuId;
        }
    }

    /** A join request (1014) waiting for the teacher's answer; uid is the asking parent. */
    public static class Join {
        public long uid;
        public int type;
        public int phoneOpen;
        public String name;
        public String relation;
        public String head;
        public String phone;
        public String stuId;
    }

    public static class Attendance {
        public long rid;
        public long did;
        public String name;
        public String date;
        /** 1 morning, 2 afternoon. */
        public int index;
        /** 0 present, 1 leave asked, 2 leave approved, 3 absent. */
        public int status;

        public Attendance(long rid, long did, String name, String date, int index, int status) {
            this.rid = rid;
            this.did = did;
            this.name = name;
            this.date = date;
            this.index = index;
            this.status = status;
        }
    }

    public static class Leave {
        public long rid;
        public long did;
        public String name;
        public String start;
        public String end;
        public long parentId;
        public String relation;
        public String reason;
        /** 0 pending, 1 approved, 2 refused. */
        public int status;
        public String createTime;
    }

    /** Homework (type 0 online, 1 offline), notices and documents share one record shape. */
    public static class Post {
        public long rid;
        public int type;
        public String course;
        public String name;
        public String endTime = "";
        public String content;
        public String folder = "";
        public String attach = "";
        public String createTime;

        public Post(long rid, int type, String course, String name, String content, String attach, String createTime) {
            this.rid = rid;
            this.type = type;
            this.course = course;
            this.name = name;
            this.content = content;
            this.attach = attach;
            this.createTime = createTime;
        }
    }

    public static class Submit {
        public long rid;
        public long hwId;
        public long did;
        public String name;
        public String content;
        public String attach;
        public String subTime;
        public int result;
    }

    public static class Score {
        public long examId;
        public long rid;
        public String subject;
        public String date;
        public int grade;
        public int examTotal;
        /** 0 quiz, 1 mid-term, 2 final. */
        public int type;
        public String stuNo;
        public String name;
        public float score;
        public float avg;
        public float max;
        public float min;
        public int sort;
        public float gradeAvg;
        public int gradeSort;
    }

    /** A behaviour report (1222) or a homework rating (1232): behave 0-3, comment/mark, advise/suggest. */
    public static class Report {
        public long id;
        public String stuNo;
        public String name;
        public int behave;
        public String comment;
        public String advise;
        public int isRead;
        public String date;
        public String subject;

        public Report(long id, String stuNo, String name, int behave, String comment, String advise,
                      String date, String subject) {
            this.id = id;
            this.stuNo = stuNo;
            this.name = name;
            this.behave = behave;
            this.comment = comment;
            this.advise = advise;
            this.date = date;
            this.subject = subject;
        }
    }

    public static class Clazz {
        public long id;
        public String school;
        public String name;
        public String icon = "";
        public int classType = 1;
        public String creator;
        public String createTime;
        public String course;
        public long creatorId;
        public final List<Member> members = new ArrayList<>();
        public final List<Join> joins = new ArrayList<>();
        /** Lessons: {index, start, end}; courses: section (weekday << 8 | lesson) -> name. */
        public final List<String[]> times = new ArrayList<>();
        public final Map<Integer, String> courses = new LinkedHashMap<>();
        public final List<Attendance> attendance = new ArrayList<>();
        public final List<Leave> leaves = new ArrayList<>();
        public final List<Post> homework = new ArrayList<>();
        public final List<Submit> submits = new ArrayList<>();
        public final List<Post> notices = new ArrayList<>();
        public final List<Post> documents = new ArrayList<>();
        public final List<Score> scores = new ArrayList<>();
        public final List<Report> behaves = new ArrayList<>();
        public final List<Report> works = new ArrayList<>();

        public Member member(long memId) {
            for (Member m : members) {
                if (m.memId == memId) {
                    return m;
                }
            }
            return null;
        }
    }

    /** The school data: one class the seeded child's device is in; the seeded parent is not (yet). */
    public static class School {
        public final Map<Long, Clazz> classes = new LinkedHashMap<>();

        static School seeded() {
            School school = new School();
            Clazz c = new Clazz();
            c.id = SEED_CLASS;
            c.school = "实验小学";
            c.name = "三年级二班";
            c.creator = "王老师";
            c.createTime = "2024-09-01 08:00:00";
            c.course = "语文";
            c.creatorId = SEED_TEACHER;
            c.members.add(new Member(SEED_TEACHER, 1, "王老师", "", ""));
            c.members.add(new Member(Store.SEED_DEVICE, 2, "小明", "", SEED_STU_NO));
            c.times.add(new String[]{"1", "08:00:00", "08:45:00"});
            c.times.add(new String[]{"2", "09:00:00", "09:45:00"});
            c.times.add(new String[]{"3", "14:00:00", "14:45:00"});
            c.times.add(new String[]{"4", "19:00:00", "19:45:00"});
            c.courses.put(1 << 8 | 1, "语文");
            c.courses.put(1 << 8 | 2, "数学");
            c.courses.put(2 << 8 | 3, "英语");
            c.courses.put(3 << 8 | 4, "自习");
            c.attendance.add(new Attendance(60001L, Store.SEED_DEVICE, "小明", "2024-10-08", 1, 3));
            c.attendance.add(new Attendance(60002L, Store.SEED_DEVICE, "小明", "2024-10-09", 2, 2));
            c.attendance.add(new Attendance(60003L, Store.SEED_DEVICE, "小明", "2024-10-10", 1, 0));
            Leave l = new Leave();
            l.rid = 61001L;
            l.did = Store.SEED_DEVICE;
            l.name = "小明";
            l.start = "2024-10-09 13:00:00";
            l.end = "2024-10-09 17:00:00";
            l.parentId = Store.SEED_USER;
            l.relation = "爸爸";
            l.reason = "看牙医";
            l.status = 1;
            l.createTime = "2024-10-08 20:00:00";
            c.leaves.add(l);
            c.homework.add(new Post(62001L, 0, "语文", "王老师", "朗读课文第三课", "0,reading.txt,/homework/reading.txt",
                    "2024-10-10 09:00:00"));
            c.homework.get(0).endTime = "2024-10-11 18:00:00";
            c.homework.add(new Post(62002L, 1, "数学", "王老师", "完成练习册第12页", "", "2024-10-10 10:00:00"));
            c.homework.get(1).endTime = "2024-10-11 18:00:00";
            Submit sub = new Submit();
            sub.rid = 63001L;
            sub.hwId = 62001L;
            sub.did = Store.SEED_DEVICE;
            sub.name = "小明";
            sub.content = "已朗读三遍";
            sub.attach = "0,answer.txt,/submit/answer.txt";
            sub.subTime = "2024-10-10 19:30:00";
            sub.result = 1;
            c.submits.add(sub);
            c.notices.add(new Post(64001L, 0, "语文", "王老师", "周五下午秋游，请带好水和午餐", "0,trip.txt,/notice/trip.txt",
                    "2024-10-10 08:00:00"));
            Post doc = new Post(65001L, 0, "数学", "王老师", "第三单元复习提纲", "0,review.txt,/docs/review.txt",
                    "2024-10-09 16:00:00");
            c.documents.add(doc);
            Score sc = new Score();
            sc.examId = 66001L;
            sc.rid = 66101L;
            sc.subject = "数学";
            sc.date = "2024-10-12";
            sc.grade = 3;
            sc.examTotal = 100;
            sc.type = 1;
            sc.stuNo = SEED_STU_NO;
            sc.name = "小明";
            sc.score = 92.5f;
            sc.avg = 85f;
            sc.max = 99f;
            sc.min = 60f;
            sc.sort = 3;
            sc.gradeAvg = 83.5f;
            sc.gradeSort = 12;
            c.scores.add(sc);
            c.behaves.add(new Report(67001L, SEED_STU_NO, "小明", 0, "上课积极发言", "继续保持", "2024-10-10 10:00:00", "语文"));
            c.works.add(new Report(68001L, SEED_STU_NO, "小明", 1, "书写工整", "注意计算细节", "2024-10-10 18:00:00", "数学"));
            school.classes.put(c.id, c);
            return school;
        }

        /** The attachments the seeded records name, served by the stand-in web hosts at these paths. */
        static void files(StubHttp http) {
            http.uploads.put("/homework/reading.txt", "第三课 秋天的雨".getBytes(StandardCharsets.UTF_8));
            http.uploads.put("/submit/answer.txt", "朗读录音文字稿".getBytes(StandardCharsets.UTF_8));
            http.uploads.put("/notice/trip.txt", "秋游安排：周五13:30出发".getBytes(StandardCharsets.UTF_8));
            http.uploads.put("/docs/review.txt", "复习提纲：乘法口诀".getBytes(StandardCharsets.UTF_8));
        }
    }

    public static School school(Store store) {
        return store.area(School.class, School::seeded);
    }

    /** Puts the school data back to its seed, for a test that starts from it. */
    public static School reset(Store store) {
        School school = school(store);
        school.classes.clear();
        school.classes.putAll(School.seeded().classes);
        return school;
    }

    private static Clazz clazz(Handler.Call c, long cid) {
        return school(c.store).classes.get(cid);
    }

    private static void writeClass(Frame.Out o, Clazz k) throws IOException {
        o.putLong(k.id).putString(k.school).putString(k.name).putString(k.icon).putInt(k.classType)
                .putString(k.creator).putString(k.createTime).putString(k.course).putLong(k.creatorId);
    }

    // ---- classes and members ----

    /** 1006 (long id, int type) -> 1007: total 0 (last page), the classes with that member (type 0: any type). */
    static void classList(Handler.Call c) throws IOException {
        long id = c.in.getLong();
        int type = c.in.getInt();
        List<Clazz> found = new ArrayList<>();
        for (Clazz k : school(c.store).classes.values()) {
            Member m = k.member(id);
            if (m != null && (type == 0 || m.type == type)) {
                found.add(k);
            }
        }
        c.reply(0, "", o -> {
            o.putInt(0).putInt(found.size());
            for (Clazz k : found) {
                o.entry(e -> writeClass(e, k));
            }
        });
    }

    /** 1008 (long cid) -> 1009: the class record. */
    static void classById(Handler.Call c) throws IOException {
        Clazz k = clazz(c, c.in.getLong());
        if (k == null) {
            c.reply(NO_CLASS, "班级不存在", null);
            return;
        }
        c.reply(0, "", o -> writeClass(o, k));
    }

    /** 1014 (cid, type, name, relation, head, phone, phoneOpen, stuId) -> 1015: kept for the teacher. */
    static void join(Handler.Call c) throws IOException {
        Clazz k = clazz(c, c.in.getLong());
        if (k == null) {
            c.reply(NO_CLASS, "班级不存在", null);
            return;
        }
        Join j = new Join();
        j.uid = c.userId();
        j.type = c.in.getInt();
        j.name = c.in.getString();
        j.relation = c.in.getString();
        j.head = c.in.getString();
        j.phone = c.in.getString();
        j.phoneOpen = c.in.getInt();
        j.stuId = c.in.getString();
        k.joins.removeIf(x -> x.uid == j.uid);
        k.joins.add(j);
        c.reply(0, "", null);
    }

    /** 1018 (cid, did, name) -> 1019 (role): did 0 takes the asker out of the class, else that device; role 0 = out. */
    static void quit(Handler.Call c) throws IOException {
        Clazz k = clazz(c, c.in.getLong());
        long did = c.in.getLong();
        long memId = did == 0 ? c.userId() : did;
        if (k == null || k.member(memId) == null) {
            c.reply(k == null ? NO_CLASS : NOT_MEMBER, k == null ? "班级不存在" : "不在该班级", o -> o.putInt(1));
            return;
        }
        k.members.remove(k.member(memId));
        c.reply(0, "", o -> o.putInt(0));
    }

    /** 1022 (long cid, int type) -> 1023: cid, total 0, the members of that type (0: all). */
    static void members(Handler.Call c) throws IOException {
        long cid = c.in.getLong();
        int type = c.in.getInt();
        Clazz k = clazz(c, cid);
        if (k == null) {
            c.reply(NO_CLASS, "班级不存在", null);
            return;
        }
        c.reply(0, "", o -> {
            List<Member> list = new ArrayList<>();
            for (Member m : k.members) {
                if (type == 0 || m.type == type) {
                    list.add(m);
                }
            }
            o.putLong(cid).putInt(0).putInt(list.size());
            for (Member m : list) {
                o.entry(e -> e.putLong(m.memId).putInt(m.type).putString(m.name).putString(m.relation)
                        .putString(m.head).putString(m.phone).putString(m.stuId));
            }
        });
    }

    /** 1052 (long cid) -> 1053: cid, lesson times {index, start, end}, courses {section, name}. */
    static void timetable(Handler.Call c) throws IOException {
        long cid = c.in.getLong();
        Clazz k = clazz(c, cid);
        if (k == null) {
            c.reply(NO_CLASS, "班级不存在", o -> o.putLong(cid).putInt(0));
            return;
        }
        c.reply(0, "", o -> {
            o.putLong(cid).putInt(k.times.size());
            for (String[] t : k.times) {
                o.entry(e -> e.putInt(Integer.parseInt(t[0])).putString(t[1]).putString(t[2]));
            }
            o.putInt(k.courses.size());
            for (Map.Entry<Integer, String> en : k.courses.entrySet()) {
                o.entry(e -> e.putInt(en.getKey()).putString(en.getValue()));
            }
        });
    }

    // ---- attendance and leave ----

    /** 1084 (cid, did, type, date, index, rid; cid also in the header time) -> 1085: subCode 0, the device's records. */
    static void attendance(Handler.Call c) throws IOException {
        Clazz k = clazz(c, c.in.getLong());
        long did = c.in.getLong();
        c.reply(k == null ? NO_CLASS : 0, k == null ? "班级不存在" : "", o -> {
            List<Attendance> list = new ArrayList<>();
            if (k != null) {
                for (Attendance a : k.attendance) {
                    if (did == 0 || a.did == did) {
                        list.add(a);
                    }
                }
            }
            o.putInt(0).putInt(list.size());
            for (Attendance a : list) {
                o.entry(e -> e.putLong(a.rid).putLong(a.did).putString(a.name).putString(a.date)
                        .putInt(a.index).putInt(a.status));
            }
        });
    }

    /** 1070 (cid, did, start, end, parentId, reason) -> 1071: a new pending leave request. */
    static void leaveApply(Handler.Call c) throws IOException {
        Clazz k = clazz(c, c.in.getLong());
        if (k == null) {
            c.reply(NO_CLASS, "班级不存在", null);
            return;
        }
        Leave l = new Leave();
        l.rid = c.store.newId();
        l.did = c.in.getLong();
        l.start = c.in.getString();
        l.end = c.in.getString();
        l.parentId = c.in.getLong();
        l.reason = c.in.getString();
        Member child = k.member(l.did);
        Member parent = k.member(l.parentId);
        l.name = child == null ? "" : child.name;
        l.relation = parent != null ? parent.relation : relationOf(c.store, l.parentId, l.did);
        l.createTime = Store.now();
        k.leaves.add(l);
        c.reply(0, "", null);
    }

    private static String relationOf(Store store, long userId, long devId) {
        Store.Binding b = store.binding(userId, devId);
        return b == null ? "" : b.relation;
    }

    /** 1072 (cid, did, status, start, rid; cid in the header time) -> 1073: subCode 0, the device's leave requests. */
    static void leaveList(Handler.Call c) throws IOException {
        Clazz k = clazz(c, c.in.getLong());
        long did = c.in.getLong();
        c.reply(k == null ? NO_CLASS : 0, k == null ? "班级不存在" : "", o -> {
            List<Leave> list = new ArrayList<>();
            if (k != null) {
                for (Leave l : k.leaves) {
                    if (did == 0 || l.did == did) {
                        list.add(l);
                    }
                }
            }
            o.putInt(0).putInt(list.size());
            for (Leave l : list) {
                o.entry(e -> e.putLong(l.rid).putLong(l.did).putString(l.name).putString(l.start)
                        .putString(l.end).putLong(l.parentId).putString(l.relation).putString(l.reason)
                        .putInt(l.status).putString(l.createTime));
            }
        });
    }

    /** 1074 (cid, rid) -> 1075: a pending request is withdrawn; one already answered stays. */
    static void leaveCancel(Handler.Call c) throws IOException {
        Clazz k = clazz(c, c.in.getLong());
        long rid = c.in.getLong();
        Leave l = null;
        if (k != null) {
            for (Leave x : k.leaves) {
                if (x.rid == rid) {
                    l = x;
                }
            }
        }
        if (l == null) {
            c.reply(NO_RECORD, "请假记录不存在", null);
        } else if (l.status != 0) {
            c.reply(LEAVE_DONE, "老师已处理，无法撤回", null);
        } else {
            k.leaves.remove(l);
            c.reply(0, "", null);
        }
    }

    // ---- homework, notices, documents ----

    /** 1112 (cid, content, userId, type) -> 1113: subCode 0, the class's homework. */
    static void homeworkList(Handler.Call c) throws IOException {
        long cid = c.in.getLong();
        Clazz k = clazz(c, cid);
        c.reply(k == null ? NO_CLASS : 0, k == null ? "班级不存在" : "", o -> {
            List<Post> list = k == null ? new ArrayList<>() : k.homework;
            o.putInt(0).putInt(list.size());
            for (Post p : list) {
                int newSubmit = 0;
                for (Submit s : k.submits) {
                    newSubmit += s.hwId == p.rid ? 1 : 0;
                }
                int n = newSubmit;
                o.entry(e -> {
                    e.putLong(cid).putLong(p.rid).putInt(p.type).putString(p.course).putString(p.name).putString(p.endTime)
                            .putString(p.content).putString(p.attach).putString(p.createTime).putInt(n);
                });
            }
        });
    }

    /** 1116 (cid, content, userId = device, homeworkId, submitId) -> 1117: subCode 0, that device's submissions. */
    static void submitList(Handler.Call c) throws IOException {
        long cid = c.in.getLong();
        c.in.getString();
        long did = c.in.getLong();
        long hwId = c.in.getLong();
        Clazz k = clazz(c, cid);
        c.reply(k == null ? NO_CLASS : 0, k == null ? "班级不存在" : "", o -> {
            List<Submit> list = new ArrayList<>();
            if (k != null) {
                for (Submit s : k.submits) {
                    if (s.hwId == hwId && (did == 0 || s.did == did)) {
                        list.add(s);
                    }
                }
            }
            o.putInt(0).putInt(list.size());
            for (Submit s : list) {
                o.entry(e -> e.putLong(cid).putLong(s.rid).putLong(s.did).putString(s.name)
                        .putString(s.content).putString(s.attach).putString(s.subTime).putInt(s.result)
                        .putLong(s.hwId));
            }
        });
    }

    /** 1132 (cid, token, time) -> 1133: subCode 0, the class's notices. */
    static void noticeList(Handler.Call c) throws IOException {
        long cid = c.in.getLong();
        Clazz k = clazz(c, cid);
        c.reply(k == null ? NO_CLASS : 0, k == null ? "班级不存在" : "", o -> {
            List<Post> list = k == null ? new ArrayList<>() : k.notices;
            o.putInt(0).putInt(list.size());
            for (Post p : list) {
                o.entry(e -> {
                    e.putLong(cid).putLong(p.rid).putString(p.course).putString(p.name).putString(p.content).putString(p.attach)
                            .putString(p.createTime);
                });
            }
        });
    }

    /** 1142 (cid, folder, time) -> 1143: subCode 0, the class's documents (of that folder, if one is named). */
    static void fileList(Handler.Call c) throws IOException {
        long cid = c.in.getLong();
        String folder = c.in.getString();
        Clazz k = clazz(c, cid);
        c.reply(k == null ? NO_CLASS : 0, k == null ? "班级不存在" : "", o -> {
            List<Post> list = new ArrayList<>();
            if (k != null) {
                for (Post p : k.documents) {
                    if (folder.isEmpty() || folder.equals(p.folder)) {
                        list.add(p);
                    }
                }
            }
            o.putInt(0).putInt(list.size());
            for (Post p : list) {
                o.entry(e -> {
                    e.putLong(cid).putLong(p.rid).putString(p.course).putString(p.name).putString(p.folder).putString(p.content)
                            .putString(p.attach).putString(p.createTime);
                });
            }
        });
    }

    // ---- scores, behaviour, work ----

    /**
     * 1210 (cid, stuNo, name, examId) -> 1205 exam list, then 1211: total 0, the student's scores
     * (of that exam, when not 0).
     */
    static void scores(Handler.Call c) throws IOException {
        Clazz k = clazz(c, c.in.getLong());
        String stuNo = c.in.getString();
        c.in.getString();
        long examId = c.in.getLong();
        List<Score> list = new ArrayList<>();
        if (k != null) {
            for (Score s : k.scores) {
                if (s.stuNo.equals(stuNo) && (examId == 0 || s.examId == examId)) {
                    list.add(s);
                }
            }
        }
        Frame exams = Frame.of(1205, c.userId(), o -> {
            o.result(0, "").putInt(0).putInt(list.size());
            for (Score s : list) {
                o.entry(e -> e.putLong(s.examId).putString(s.subject).putString(s.date).putInt(s.grade)
                        .putInt(s.examTotal).putInt(s.type));
            }
        });
        exams.seq = c.request.seq;
        exams.time = c.request.time;
        c.send(exams);
        c.reply(k == null ? NO_CLASS : 0, k == null ? "班级不存在" : "", o -> {
            o.putInt(0).putInt(list.size());
            for (Score s : list) {
                o.entry(e -> e.putLong(s.examId).putLong(s.rid).putString(s.subject).putString(s.date)
                        .putInt(s.grade).putInt(s.examTotal).putInt(s.type).putString(s.stuNo).putString(s.name)
                        .putInt(Float.floatToIntBits(s.score)).putInt(Float.floatToIntBits(s.avg))
                        .putInt(Float.floatToIntBits(s.max)).putInt(Float.floatToIntBits(s.min)).putInt(s.sort)
                        .putInt(Float.floatToIntBits(s.gradeAvg)).putInt(s.gradeSort));
            }
        });
    }

    /** The student's reports; the request's cid, date, subject, stuNo, name and id come first. */
    private static void reports(Handler.Call c, boolean behave) throws IOException {
        Clazz k = clazz(c, c.in.getLong());
        c.in.getString();
        c.in.getString();
        String stuNo = c.in.getString();
        c.reply(k == null ? NO_CLASS : 0, k == null ? "班级不存在" : "", o -> {
            List<Report> list = new ArrayList<>();
            if (k != null) {
                for (Report r : behave ? k.behaves : k.works) {
                    if (r.stuNo.equals(stuNo)) {
                        list.add(r);
                    }
                }
            }
            o.putInt(0).putInt(list.size());
            for (Report r : list) {
                o.entry(e -> e.putLong(r.id).putString(r.stuNo).putString(r.name).putInt(r.behave)
                        .putString(r.comment).putString(r.advise).putInt(r.isRead).putString(r.date)
                        .putString(r.subject));
            }
        });
    }

    /** 1222 (cid, date, subject, sno, name, opId) -> 1223: flag 0 (last page), behaviour reports. */
    static void behaves(Handler.Call c) throws IOException {
        reports(c, true);
    }

    /** 1232 (cid, date, subject, stuNo, name, workId) -> 1233: status 0 (last page), homework ratings. */
    static void works(Handler.Call c) throws IOException {
        reports(c, false);
    }

    /** The records' isRead as sent: (cid, subject, status, n, entries {id, date, sno, name, behave, comment, advise, isRead}). */
    private static void markRead(Handler.Call c, boolean behave) throws IOException {
        Clazz k = clazz(c, c.in.getLong());
        if (k == null) {
            c.reply(NO_CLASS, "班级不存在", null);
            return;
        }
        c.in.getString();
        c.in.getInt();
        int n = c.in.getInt();
        for (int i = 0; i < n; i++) {
            c.in.getInt();
            long id = c.in.getLong();
            for (int f = 0; f < 3; f++) {
                c.in.getString();
            }
            c.in.getInt();
            c.in.getString();
            c.in.getString();
            int isRead = c.in.getInt();
            for (Report r : behave ? k.behaves : k.works) {
                if (r.id == id) {
                    r.isRead = isRead;
                }
            }
        }
        c.reply(0, "", null);
    }

    /** 1224 -> 1225. */
    static void behavesRead(Handler.Call c) throws IOException {
        markRead(c, true);
    }

    /** 1234 -> 1235. */
    static void worksRead(Handler.Call c) throws IOException {
        markRead(c, false);
    }

    // ---- what the teacher does: store changes and the pushes the app reads for them ----

    /** A push with the target id in the header time, where the app's ack takes it from. */
    private static int push(StubServer s, long toUserId, int flag, long time, Frame.Body body) throws IOException {
        Frame f = Frame.of(flag, toUserId, body);
        f.time = time;
        return s.push(toUserId, f);
    }

    /** The teacher answers a join request (push 1016); accepted, the asker becomes a parent member (type 3). */
    public static int answerJoin(StubServer s, long cid, long uid, int agree) throws IOException {
        Join j;
        synchronized (s.store) {
            Clazz k = school(s.store).classes.get(cid);
            j = null;
            for (Join x : k.joins) {
                if (x.uid == uid) {
                    j = x;
                }
            }
            k.joins.remove(j);
            if (agree == AGREE) {
                Member m = new Member(uid, 3, j.name, j.relation, j.stuId);
                m.head = j.head;
                m.phone = j.phone;
                k.members.add(m);
            }
        }
        Join a = j;
        return push(s, uid, 1016, cid, o -> o.putLong(cid).putLong(a.uid).putInt(a.type).putString(a.name)
                .putString(a.relation).putInt(a.phoneOpen).putInt(agree).putString(a.head).putString(a.phone)
                .putString(a.stuId));
    }

    /** The teacher answers a leave request (push 1076: cid, rid, status; rid in the header time). */
    public static int answerLeave(StubServer s, long cid, long rid, int status) throws IOException {
        synchronized (s.store) {
            for (Leave l : school(s.store).classes.get(cid).leaves) {
                if (l.rid == rid) {
                    l.status = status;
                }
            }
        }
        return push(s, 0, 1076, rid, o -> o.putLong(cid).putLong(rid).putInt(status));
    }

    /** The teacher posts (type 0) or deletes (type 1) homework: push 1110, rid in the header time. */
    public static int postHomework(StubServer s, long cid, int type, Post p) throws IOException {
        synchronized (s.store) {
            List<Post> list = school(s.store).classes.get(cid).homework;
            list.removeIf(x -> x.rid == p.rid);
            if (type == 0) {
                list.add(p);
            }
        }
        return push(s, 0, 1110, p.rid, o -> o.putInt(type).putLong(cid).putLong(p.rid).putInt(p.type)
                .putString(p.course).putString(p.name).putString(p.endTime).putString(p.content).putString(p.attach));
    }

    /** The teacher posts (type 0) or deletes (type 1) a notice: push 1130. */
    public static int postNotice(StubServer s, long cid, int type, Post p) throws IOException {
        synchronized (s.store) {
            List<Post> list = school(s.store).classes.get(cid).notices;
            list.removeIf(x -> x.rid == p.rid);
            if (type == 0) {
                list.add(p);
            }
        }
        return push(s, 0, 1130, p.rid, o -> o.putInt(type).putLong(cid).putLong(p.rid).putString(p.course)
                .putString(p.name).putString(p.content).putString(p.attach));
    }

    /** The teacher uploads (type 0) or deletes (type 1) a document: push 1140. */
    public static int postDocument(StubServer s, long cid, int type, Post p) throws IOException {
        synchronized (s.store) {
            List<Post> list = school(s.store).classes.get(cid).documents;
            list.removeIf(x -> x.rid == p.rid);
            if (type == 0) {
                list.add(p);
            }
        }
        return push(s, 0, 1140, p.rid, o -> o.putInt(type).putLong(cid).putLong(p.rid).putString(p.course)
                .putString(p.name).putString(p.content).putString(p.folder).putString(p.attach));
    }

    /** The teacher edits the class (push 1010: cid, type, school, name, icon). */
    public static int editClass(StubServer s, long cid, String school, String name) throws IOException {
        Clazz k;
        synchronized (s.store) {
            k = school(s.store).classes.get(cid);
            k.school = school;
            k.name = name;
        }
        return push(s, 0, 1010, cid, o -> o.putLong(cid).putInt(k.classType).putString(school).putString(name)
                .putString(k.icon));
    }

    /** The teacher deletes the class (push 1012: cid). */
    public static int deleteClass(StubServer s, long cid) throws IOException {
        synchronized (s.store) {
            school(s.store).classes.remove(cid);
        }
        return push(s, 0, 1012, cid, o -> o.putLong(cid));
    }

    /**
     * The teacher takes a member out: a device by push 1024 (retCode 0, cid, did, name); a parent by
     * push 1018 (cid, did 0, name) to that parent, header type = the member's type.
     */
    public static int removeMember(StubServer s, long cid, long memId) throws IOException {
        Member m;
        synchronized (s.store) {
            Clazz k = school(s.store).classes.get(cid);
            m = k.member(memId);
            k.members.remove(m);
        }
        if (m.type == 2) {
            return push(s, 0, 1024, cid, o -> o.putInt(0).putLong(cid).putLong(memId).putString(m.name));
        }
        Frame f = Frame.of(1018, memId, o -> o.putLong(cid).putLong(0).putString(m.name));
        f.type = (byte) m.type;
        f.time = cid;
        return s.push(memId, f);
    }
}
