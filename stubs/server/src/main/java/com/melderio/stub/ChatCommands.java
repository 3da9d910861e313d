package com.melderio.stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the company server (test support): family chat and groups, answered from
 * {@link Chat} in the store. Field orders follow the app's chat/protocol classes. What other
 * family members or a child's device do (send a group or private message, change a group's
 * members, dissolve a group) is done by tests through the static push methods below, which change
 * the store and send the push the app reads for it; the app's acks (831, 851, 839, 853) get no
 * answer.
 */
public final class ChatCommands {
    static final int NO_GROUP = 1;
    static final int NOT_MEMBER = 2;
    static final int NOT_OWNER = 3;

    private ChatCommands() {
    }

    static void register(StubServer s) {
        s.on(830, ChatCommands::groupMessage);
        s.on(850, ChatCommands::privateMessage);
        s.on(832, ChatCommands::groupList);
        s.on(836, ChatCommands::groupAction);
        s.on(838, ChatCommands::saveMembers);
        s.on(840, ChatCommands::members);
        s.on(842, ChatCommands::cardName);
        for (int ack : new int[]{831, 851, 839, 853}) {
            s.on(ack, c -> { });
        }
    }

    // ---- data ----

    public static class Member {
        public long memberId;
        /** 1 parent, 2 a child's device. */
        public int type;
        public String name;
        public String head = "";
        /** The member's card name in the group as set by 842 (see {@link ChatCommands#alias}). */
        public String alias = "";

        public Member(long memberId, int type, String name) {
            this.memberId = memberId;
            this.type = type;
            this.name = name;
        }
    }

    public static class Group {
        public long id;
        public String name;
        public long ownerId;
        public String creator = "";
        public String createTime;
        /** 0 family group, 1 class group. */
        public int type;
        public final List<Member> members = new ArrayList<>();

        public Member member(long memberId) {
            for (Member m : members) {
                if (m.memberId == memberId) {
                    return m;
                }
            }
            return null;
        }
    }

    /** One message as it was sent: groupId 0 for a private one to {@code to}. */
    public static class Message {
        public long messageId;
        public long from;
        public long to;
        public long groupId;
        public int type;
        public String content;
        public int size;
        public String time;
    }

    public static final class Chat {
        public final Map<Long, Group> groups = new LinkedHashMap<>();
        public final List<Message> messages = new ArrayList<>();
    }

    public static Chat chat(Store store) {
        return store.area(Chat.class, Chat::new);
    }

    /** A family group owned by ownerId, with the owner as its first member; for tests to set up. */
    public static Group addGroup(Store store, String name, long ownerId) {
        Group g = new Group();
        g.id = store.newId();
        g.name = name;
        g.ownerId = ownerId;
        g.createTime = Store.now();
        Store.Account owner = store.account(ownerId);
        g.creator = owner == null ? "" : owner.name;
        g.members.add(new Member(ownerId, 1, g.creator));
        chat(store).groups.put(g.id, g);
        return g;
    }

    // ---- requests ----

    /**
     * 830 (count, [len, userId, sendType, userName, userPic, groupId, messageId, type, content,
     * size, createTime, subGroup]) -> 831 (groupId, messageId, time): the server's id and time.
     */
    static void groupMessage(Handler.Call c) throws IOException {
        int count = c.in.getInt();
        Message m = new Message();
        for (int i = 0; i < count; i++) {
            c.in.getInt();
            m.from = c.in.getLong();
            c.in.getInt();
            c.in.getString();
            c.in.getString();
            m.groupId = c.in.getLong();
            c.in.getLong();
            m.type = c.in.getInt();
            m.content = c.in.getString();
            m.size = c.in.getInt();
            c.in.getString();
            c.in.getInt();
        }
        Group g = chat(c.store).groups.get(m.groupId);
        long groupId = m.groupId;
        if (g == null || g.member(c.userId()) == null) {
            c.reply(g == null ? NO_GROUP : NOT_MEMBER, g == null ? "群组不存在" : "你不在该群中",
                    o -> o.putLong(groupId).putLong(0).putString(""));
            return;
        }
        m.messageId = c.store.newId();
        m.time = Store.now();
        chat(c.store).messages.add(m);
        c.reply(0, "", o -> o.putLong(groupId).putLong(m.messageId).putString(m.time));
    }

    /**
     * 850 (header sessionId = receiver; messageId, userName, userPic, type, content, size,
     * createTime) -> 851 (messageId, time) on success, the code alone otherwise.
     */
    static void privateMessage(Handler.Call c) throws IOException {
        c.in.getLong();
        c.in.getString();
        c.in.getString();
        Message m = new Message();
        m.from = c.userId();
        m.to = c.request.sessionId;
        m.type = c.in.getInt();
        m.content = c.in.getString();
        m.size = c.in.getInt();
        if (m.to == 0) {
            c.reply(NOT_MEMBER, "接收人不存在", null);
            return;
        }
        m.messageId = c.store.newId();
        m.time = Store.now();
        chat(c.store).messages.add(m);
        c.reply(0, "", o -> o.putLong(m.messageId).putString(m.time));
    }

    /** 832 (userId, listType, sinceId) -> 833 (more 0, [len, id, name, createTime, ownerId, creator, type]). */
    static void groupList(Handler.Call c) throws IOException {
        long userId = c.in.getLong();
        List<Group> mine = new ArrayList<>();
        for (Group g : chat(c.store).groups.values()) {
            if (g.member(userId) != null) {
                mine.add(g);
            }
        }
        c.reply(0, "", o -> {
            o.putInt(0).putInt(mine.size());
            for (Group g : mine) {
                o.entry(e -> e.putLong(g.id).putString(g.name).putString(g.createTime).putLong(g.ownerId)
                        .putString(g.creator).putInt(g.type));
            }
        });
    }

    /**
     * 836 (op, groupId, value) -> 837 (groupId): op 0 creates a group named value with the caller
     * as owner and member, 1 dissolves it and 2 renames it, both for the owner only.
     */
    static void groupAction(Handler.Call c) throws IOException {
        int op = c.in.getInt();
        long groupId = c.in.getLong();
        String value = c.in.getString();
        Chat chat = chat(c.store);
        if (op == 0) {
            Group g = addGroup(c.store, value, c.userId());
            c.reply(0, "", o -> o.putLong(g.id));
            return;
        }
        Group g = chat.groups.get(groupId);
        if (g == null || g.ownerId != c.userId()) {
            c.reply(g == null ? NO_GROUP : NOT_OWNER, g == null ? "群组不存在" : "只有群主可以操作",
                    o -> o.putLong(groupId));
            return;
        }
        if (op == 1) {
            chat.groups.remove(groupId);
        } else {
            g.name = value;
        }
        c.reply(0, "", o -> o.putLong(groupId));
    }

    /** 838 (groupId, [len, op 0 add / 1 remove, memberId, type, name, headImage]) -> 839. */
    static void saveMembers(Handler.Call c) throws IOException {
        Group g = chat(c.store).groups.get(c.in.getLong());
        if (g == null) {
            c.reply(NO_GROUP, "群组不存在", null);
            return;
        }
        int count = c.in.getInt();
        for (int i = 0; i < count; i++) {
            c.in.getInt();
            int op = c.in.getInt();
            Member m = new Member(c.in.getLong(), c.in.getInt(), c.in.getString());
            m.head = c.in.getString();
            change(g, op, m);
        }
        c.reply(0, "", null);
    }

    private static void change(Group g, int op, Member m) {
        Member old = g.member(m.memberId);
        if (op == 0 && old == null) {
            g.members.add(m);
        } else if (op == 1 && old != null) {
            g.members.remove(old);
        }
    }

    /** 840 (groupId) -> 841 (groupId, more 0, [len, memberId, type, name, headImage, alias]). */
    static void members(Handler.Call c) throws IOException {
        long groupId = c.in.getLong();
        Group g = chat(c.store).groups.get(groupId);
        List<Member> members = g == null ? new ArrayList<>() : g.members;
        c.reply(g == null ? NO_GROUP : 0, g == null ? "群组不存在" : "", o -> {
            o.putLong(groupId).putInt(0).putInt(members.size());
            for (Member m : members) {
                o.entry(e -> e.putLong(m.memberId).putInt(m.type).putString(m.name).putString(m.head)
                        .putString(alias(c.store, g, m)));
            }
        });
    }

    /**
     * A member's card name: the one set by 842, else in a family group the relation the member
     * bound a child's device with (the first such binding), else empty.
     */
    static String alias(Store store, Group g, Member m) {
        List<Store.Binding> bound = store.bindingsOfUser(m.memberId);
        return !m.alias.isEmpty() || g.type != 0 || bound.isEmpty() ? m.alias : bound.get(0).relation;
    }

    /** 842 (groupId, card name) -> 843: the caller's card name in the group. */
    static void cardName(Handler.Call c) throws IOException {
        Group g = chat(c.store).groups.get(c.in.getLong());
        String name = c.in.getString();
        Member m = g == null ? null : g.member(c.userId());
        if (m == null) {
            c.reply(g == null ? NO_GROUP : NOT_MEMBER, g == null ? "群组不存在" : "你不在该群中", null);
            return;
        }
        m.alias = name;
        c.reply(0, "", null);
    }

    // ---- what others do (tests) ----

    /**
     * A member's message in a group (830 push) to every other member; the app stores it and acks
     * with 831. Returns how many connections it reached.
     */
    public static int pushGroupMessage(StubServer s, long groupId, long from, int type, String content, int size)
            throws IOException {
        Message m = new Message();
        Group g;
        synchronized (s.store) {
            g = chat(s.store).groups.get(groupId);
            m.messageId = s.store.newId();
            m.from = from;
            m.groupId = groupId;
            m.type = type;
            m.content = content;
            m.size = size;
            m.time = Store.now();
            chat(s.store).messages.add(m);
        }
        Member sender = g.member(from);
        int n = 0;
        for (Member to : new ArrayList<>(g.members)) {
            if (to.memberId == from) {
                continue;
            }
            Frame f = Frame.of(830, to.memberId, o -> o.putInt(1).entry(e -> e.putLong(from).putInt(sender.type)
                    .putString(sender.name).putString(sender.head).putLong(groupId).putLong(m.messageId)
                    .putInt(type).putString(content).putInt(size).putString(m.time).putInt(0)));
            f.sessionId = to.memberId;
            n += s.push(to.memberId, f);
        }
        return n;
    }

    /**
     * A private message (850 push) from someone of the given type (1 parent, 2 device): the header
     * carries the sender as userId, the receiver as sessionId and the sender's type as version.
     */
    public static int pushPrivateMessage(StubServer s, long from, int fromType, String fromName, long to, int type,
            String content, int size) throws IOException {
        Message m = new Message();
        synchronized (s.store) {
            m.messageId = s.store.newId();
            m.from = from;
            m.to = to;
            m.type = type;
            m.content = content;
            m.size = size;
            m.time = Store.now();
            chat(s.store).messages.add(m);
        }
        Frame f = Frame.of(850, from, o -> o.putLong(m.messageId).putString(fromName).putString("").putInt(type)
                .putString(content).putInt(size).putString(m.time));
        f.sessionId = to;
        f.version = (byte) fromType;
        return s.push(to, f);
    }

    /** Adds (op 0) or removes (op 1) a member and tells every member by push 838; acked with 839. */
    public static int pushMembers(StubServer s, long groupId, int op, Member m) throws IOException {
        Group g;
        List<Member> told;
        synchronized (s.store) {
            g = chat(s.store).groups.get(groupId);
            told = new ArrayList<>(g.members);
            change(g, op, m);
            if (op == 0) {
                told.add(m);
            }
        }
        int n = 0;
        for (Member to : told) {
            n += s.push(to.memberId, 838, o -> o.putLong(groupId).putInt(1).entry(e -> e.putInt(op)
                    .putLong(m.memberId).putInt(m.type).putString(m.name).putString(m.head)));
        }
        return n;
    }

    /**
     * Tells the members a group changed by push 852 (type 1: it was dissolved, and is removed from
     * the store; 0: it changed); acked with 853.
     */
    public static int pushGroupUpdate(StubServer s, long groupId, int type) throws IOException {
        List<Member> told;
        synchronized (s.store) {
            Group g = type == 1 ? chat(s.store).groups.remove(groupId) : chat(s.store).groups.get(groupId);
            told = new ArrayList<>(g.members);
        }
        int n = 0;
        for (Member to : told) {
            n += s.push(to.memberId, 852, o -> o.putLong(groupId).putInt(type));
        }
        return n;
    }
}
