package com.melderio.mihome.bean;

/**
 * A member of a chat group: name, card name (alias), head image and type; op is the change
 * (0 add, 1 remove) a member sync carries.
 */
public class GroupMemBean {

    /**
     * Boxed and may be null. There is no equals override, so two members with the same ids are
     * still distinct objects to collections.
     */
    private Long id;
    /**
     * Primitive ids, left at 0 by the no-arg constructor until set.
     */
    private long groupId;
    private long memberId;
    private String name;
    private String alias;//群名片
    private String headImage;
    private int type;
    private int op;//0添加 1删除

    /**
     * Name, alias and headImage are all String, and type and op are both int, so swapped arguments
     * still compile.
     */
    public GroupMemBean(Long id, long groupId, long memberId, String name, String alias,
            String headImage, int type, int op) {
        this.id = id;
        this.groupId = groupId;
        this.memberId = memberId;
        this.name = name;
        this.alias = alias;
        this.headImage = headImage;
        this.type = type;
        this.op = op;
    }

    public GroupMemBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getMemberId() {
        return this.memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return this.alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getHeadImage() {
        return this.headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOp() {
        return this.op;
    }

    public void setOp(int op) {
        this.op = op;
    }
}
