package com.melderio.mihome.chat.protocol;

import com.melderio.mihome.nio.ResultMessage;

//客户端收到改变群成员的信息之后，需要重新发送一次请求给服务器
public class GroupUpdateAck extends ResultMessage {
    public GroupUpdateAck() {
        setFlag(853);
    }
}
