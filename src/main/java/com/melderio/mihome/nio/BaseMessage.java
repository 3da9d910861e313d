/*
 * Frames every packet exchanged with the server: a 38-byte header, a body supplied by subclasses
 * and a 4-byte fixed trailer. Sending starts from the constructor's defaults, then encode writes
 * the header, calls writeBody, appends the trailer and patches the total size into the header.
 * Receiving runs the other way: readFrom pulls one whole packet off an InputStream, and decode
 * picks a subclass by the flag at byte offset 30, reads the header back, checks length and
 * trailer, then calls readBody. The static instanceCount, shared by all instances, numbers new
 * messages, and for some reply flags decode also passes a request flag and the sequence to
 * TimerManager.cancelTask.
 */
package com.melderio.mihome.nio;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.event.AppSettingReq;
import com.melderio.mihome.event.CodeMessageRsp;
import com.melderio.mihome.event.DevAckRsp;
import com.melderio.mihome.event.DevAppListRsp;
import com.melderio.mihome.event.DevInfoNotifyReq;
import com.melderio.mihome.event.DevMemberInfoRsp;
import com.melderio.mihome.event.DevNotifyBindReq;
import com.melderio.mihome.event.DevPowerStatusRsp;
import com.melderio.mihome.event.DevStateRsp;
import com.melderio.mihome.event.DevTimeListRsp;
import com.melderio.mihome.event.DeviceBindUserListRsp;
import com.melderio.mihome.event.DeviceIdRsp;
import com.melderio.mihome.event.DeviceInfoRsp;
import com.melderio.mihome.event.DeviceInfoSetReq;
import com.melderio.mihome.event.DeviceStateRsp;
import com.melderio.mihome.event.EmptyAckRsp;
import com.melderio.mihome.event.GenericAckRsp;
import com.melderio.mihome.event.IdPairReq;
import com.melderio.mihome.event.LocationHisSetRsp;
import com.melderio.mihome.event.ServerResponse;
import com.melderio.mihome.event.SimpleAckRsp;
import com.melderio.mihome.event.SubcodeDevIdRsp;
import com.melderio.mihome.login.request.AckReply;
import com.melderio.mihome.login.request.AuthReply;
import com.melderio.mihome.login.request.EmptyReply;
import com.melderio.mihome.login.request.LogoutReply;
import com.melderio.mihome.login.request.NoopReply;
import com.melderio.mihome.login.request.PlainReply;
import com.melderio.mihome.login.request.ProfileReply;
import com.melderio.mihome.login.request.ProfileUpdateReply;
import com.melderio.mihome.login.request.TimestampReply;
import com.melderio.mihome.login.request.TokenReply;
import com.melderio.mihome.login.request.UserIdReply;
import com.melderio.mihome.login.request.UserInfoReply;
import com.melderio.mihome.school.classes.ClassAckRsp;
import com.melderio.mihome.school.classes.ClassAttendanceRsp;
import com.melderio.mihome.school.classes.ClassBindReq;
import com.melderio.mihome.school.classes.ClassBindRsp;
import com.melderio.mihome.school.classes.ClassCurriculumRsp;
import com.melderio.mihome.school.classes.ClassDeleteReq;
import com.melderio.mihome.school.classes.ClassEditAckRsp;
import com.melderio.mihome.school.classes.ClassEditRsp;
import com.melderio.mihome.school.classes.ClassFileDetailRequest;
import com.melderio.mihome.school.classes.ClassFileListResponse;
import com.melderio.mihome.school.classes.ClassFileSaveRequest;
import com.melderio.mihome.school.classes.ClassInfoRsp;
import com.melderio.mihome.school.classes.ClassJoinReq;
import com.melderio.mihome.school.classes.ClassJoinRsp;
import com.melderio.mihome.school.classes.ClassLeaveReq;
import com.melderio.mihome.school.classes.ClassListRsp;
import com.melderio.mihome.school.classes.ClassMembersRsp;
import com.melderio.mihome.school.classes.ClassOperationRsp;
import com.melderio.mihome.school.classes.ClassRoleRsp;
import com.melderio.mihome.school.classes.ClassStatusMsg;
import com.melderio.mihome.school.classes.ClassStatusReq;
import com.melderio.mihome.school.classes.ClassUpdateReq;
import com.melderio.mihome.school.classes.HomeworkDeleteRequest;
import com.melderio.mihome.school.classes.HomeworkListResponse;
import com.melderio.mihome.school.classes.HomeworkResultResponse;
import com.melderio.mihome.school.classes.HomeworkSaveRequest;
import com.melderio.mihome.school.classes.HomeworkSimpleListResponse;
import com.melderio.mihome.school.classes.HomeworkSubmitListResponse;
import com.melderio.mihome.school.classes.LeaveApplyRequest;
import com.melderio.mihome.school.classes.LeaveCancelRequest;
import com.melderio.mihome.school.classes.LeaveCancelResponse;
import com.melderio.mihome.school.classes.LeaveDeleteResponse;
import com.melderio.mihome.school.classes.LeaveListResponse;
import com.melderio.mihome.school.classes.LeaveStatusResponse;
import com.melderio.mihome.school.classes.NoticeListResponse;
import com.melderio.mihome.school.classes.NoticeSaveRequest;
import com.melderio.mihome.soft.protocol.SoftItemListResponse;
import com.melderio.mihome.map.event.DevLocationSaveResponse;
import com.melderio.mihome.map.event.LocationHisAck;
import com.melderio.mihome.map.event.LocationHisListResponse;
import com.melderio.mihome.fence.message.FenceListResponse;
import com.melderio.mihome.fence.message.FenceOverStepPacket;
import com.melderio.mihome.fence.message.FenceResultResponse;
import com.melderio.mihome.guard.protocol.GuardEmptyResponse;
import com.melderio.mihome.guard.protocol.GuardQueryResponse;
import com.melderio.mihome.phone.familymsg.FamilyListResponse;
import com.melderio.mihome.phone.familymsg.FamilySaveResponse;
import com.melderio.mihome.address.event.BlackUrlsResponse;
import com.melderio.mihome.address.event.EmptyAckResponse;
import com.melderio.mihome.address.event.EmptyResponse;
import com.melderio.mihome.address.event.StatesPush;
import com.melderio.mihome.address.event.StatesResponse;
import com.melderio.mihome.address.event.UrlListResponse;
import com.melderio.mihome.address.event.UrlTagsResponse;
import com.melderio.mihome.address.event.WhiteUrlsResponse;
import com.melderio.mihome.eye.message.EyeProtectResponse;
import com.melderio.mihome.eye.message.EyeRemindResponse;
import com.melderio.mihome.eye.message.EyeRemindSetResponse;
import com.melderio.mihome.day.message.DayRewindListResponse;
import com.melderio.mihome.day.message.DayRewindSaveResponse;
import com.melderio.mihome.othersetting.event.OtherSetAckResponse;
import com.melderio.mihome.othersetting.event.OtherSetListResponse;
import com.melderio.mihome.othersetting.event.ScreenshotResponse;
import com.melderio.mihome.mine.protocol.LoginResponse;
import com.melderio.mihome.sos.model.SosPacket;
import com.melderio.mihome.vipcentre.message.ChargePackListResponse;
import com.melderio.mihome.vipcentre.message.VipAccountListResponse;
import com.melderio.mihome.vipcentre.message.VipEmptyMessage;
import com.melderio.mihome.vipcentre.message.VipInfoResponse;
import com.melderio.mihome.vipcentre.message.VipPayHistoryResponse;
import com.melderio.mihome.vipcentre.message.VipUserIdResponse;
import com.melderio.mihome.chat.protocol.GroupDeleteAck;
import com.melderio.mihome.chat.protocol.GroupIdAck;
import com.melderio.mihome.chat.protocol.GroupListResponse;
import com.melderio.mihome.chat.protocol.GroupMembersResponse;
import com.melderio.mihome.chat.protocol.GroupMembersSyncRequest;
import com.melderio.mihome.chat.protocol.GroupMessageRequest;
import com.melderio.mihome.chat.protocol.GroupNameRequest;
import com.melderio.mihome.chat.protocol.GroupSaveAck;
import com.melderio.mihome.chat.protocol.GroupUpdateAck;
import com.melderio.mihome.chat.protocol.GroupUpdateNotice;
import com.melderio.mihome.chat.protocol.MessageSyncRequest;
import com.melderio.mihome.chat.protocol.PrivateMessageAck;
import com.melderio.mihome.chat.protocol.PrivateMessageRequest;
import com.melderio.mihome.school.score.protocol.ExamListResponse;
import com.melderio.mihome.school.score.protocol.RankListResponse;
import com.melderio.mihome.school.score.protocol.ScoreListResponse;
import com.melderio.mihome.school.schoolbehave.net.BehaveAckResponse;
import com.melderio.mihome.school.schoolbehave.net.BehaveListResponse;
import com.melderio.mihome.school.schoolwork.protocol.SchoolWorkAckResponse;
import com.melderio.mihome.school.schoolwork.protocol.SchoolWorkListResponse;
import com.melderio.mihome.soft.protocol.SoftAckResponse;
import com.melderio.mihome.soft.protocol.SoftCountResponse;
import com.melderio.mihome.soft.protocol.SoftEmptyResponse;
import com.melderio.mihome.soft.protocol.SoftGroupResponse;
import com.melderio.mihome.soft.protocol.SoftIdResponse;
import com.melderio.mihome.soft.protocol.SoftMobileDataResponse;
import com.melderio.mihome.soft.protocol.SoftReplyResponse;
import com.melderio.mihome.soft.protocol.SoftStatusResponse;
import com.melderio.mihome.soft.protocol.SoftSyncResponse;
import com.melderio.mihome.soft.protocol.SoftUpdateResponse;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;

/**
 * 服务器通信的消息体封装
 */
public class BaseMessage {

	/**
	 * Next sequence number the constructor hands out, starting at 1; it is public and shared by
	 * every message, including the ones decode builds, so received packets advance it too.
	 */
	public static int instanceCount = 1;
	/**
	 * Lock held while the constructor increments instanceCount.
	 */
	private static Object counterLock = new Object();
	/**
	 * Boxed like sessionId and time; the constructor always assigns it, and writeHeader unboxes it
	 * into the 8-byte field at offset 0.
	 */
	private Long userId;
	private Long sessionId;
	private byte version;
	private byte type;
	/**
	 * Sits at byte offset 18, where decode peeks it before handing it to TimerManager.cancelTask.
	 */
	private int sequence;
	private Long time;
	/**
	 * Command code at byte offset 30; decode chooses the subclass from it, and subclasses set
	 * their own in their constructors, for example 808 in HeartBeatMessage and 0x96 in
	 * ValueMessage.
	 */
	private int flag;
	/**
	 * Total packet size in bytes, header and trailer included; encode patches the size into the
	 * buffer without changing this field, while decode fills it from the header.
	 */
	private int length;
	/**
	 * Not part of writeHeader; decode fills it from the last 4 bytes of a received packet and
	 * compares it with the fixed trailer value.
	 */
	private int checksum;

	public static final byte magic[] = { 'o', '~', (byte) 141, (byte) 156 };

	/**
	 * Stamps defaults on every new message, including those decode creates before overwriting
	 * their header fields. A login user id of 0 or -1 counts as no user: the id becomes 0 and a
	 * StatusResult with code 20 and an empty message is posted on EventBus, the same code
	 * ResultMessage.readBody posts when the server answers with 20.
	 */
	public BaseMessage() {
		long user = DaemonApplication.getInstance().getLoginUserId();
		if (user != 0l && user != -1) {
			setUserId(user);
		} else {
			setUserId(0l);
			Log.e("common", "userId=" + user);
			StatusResult result = new StatusResult();
			result.setCode(20);
			result.setMessage("");
			EventBus.getDefault().post(result);
		}

		// Session id, time, length and checksum all start at zero; version 1 and type 2 are the
		// fixed defaults every message is written with unless a subclass changes them.
		setSessionId(0l);
		setVersion((byte) 1);
		setType((byte) 2);
		// Takes the current counter value and then advances it: the first message built gets 1,
		// the next 2, and so on.
		setSequence(instanceCount);
		synchronized (counterLock) {
			instanceCount++;
		}
		setTime(0l);
		setFlag(0);
		setLength(0);
		setChecksum(0);
	}

	/**
	 * Writes 38 bytes in this order, giving the offsets the rest of the class relies on: userId
	 * 0-7, sessionId 8-15, version 16, type 17, sequence 18-21, time 22-29, flag 30-33, length
	 * 34-37. Reordering these lines shifts every offset used in decode and readFrom.
	 */
	private void writeHeader(PacketBuffer buffer) {
		buffer.writeLong(getUserId());
		buffer.writeLong(getSessionId());
		buffer.writeByte(getVersion());
		buffer.writeByte(getType());
		buffer.writeInt(getSequence());
		buffer.writeLong(getTime());
		buffer.writeInt(getFlag());
		buffer.writeInt(getLength());
	}

	/**
	 * The length field goes out with whatever the field holds, normally 0, and is fixed up only
	 * after the trailer is in place, so the stored size covers the whole packet; a heartbeat with
	 * its 4-byte body gives 38 + 4 + 4 = 46.
	 */
	public byte[] encode() {
		PacketBuffer buffer = new PacketBuffer();
		writeHeader(buffer);
		writeBody(buffer);
		// Fixed trailer value; decode rejects any packet whose last 4 bytes differ from it.
		buffer.writeInt(1870564764);
		// Overwrites the length field at offset 34 with the final byte count, the value readFrom
		// and decode later read back.
		buffer.setIntAt(buffer.length(), 34);
		// Dumps every outgoing packet as hex to the debug log.
		Log.d("NioManager", buffer.toHexString());
		return buffer.toByteArray();
	}

	/**
	 * No-op hook for subclasses; UnknownMessage overrides it to answer packets that carry a
	 * nonzero time.
	 */
	public void handle() {

	}

	/**
	 * Expects one complete packet, as readFrom produces, with the read position at its start.
	 * Returns null if it is shorter than 42 bytes (38-byte header plus trailer), if the declared
	 * length differs from the buffer's length, or if the trailer does not match; an unrecognised
	 * flag still yields an UnknownMessage.
	 */
	public static BaseMessage decode(PacketBuffer pakcket) {
		BaseMessage msg = null;
		if (pakcket.length() < 42) {
			return null;
		}

		// Flag and sequence are peeked at their header offsets before any read, so the sequential
		// reads below still begin at offset 0.
		int flag = pakcket.peekInt(30);
		int sequence = pakcket.peekInt(18);
		Log.d("CommonMsg", "recv command=" + flag);
		switch (flag) {
			case 102 :
				msg = new TokenReply();
				break;
			case 104 :
				msg = new UserIdReply();
				break;
			case 106 :
				// Reply cases like this one pass TimerManager.cancelTask a request flag, usually
				// one below the received flag (106 passes 105), together with the received
				// sequence.
				TimerManager.getInstance().cancelTask(105, sequence);
				msg = new ProfileReply();
				break;
			case 108 :
				msg = new AuthReply();
				break;
			case 110 :
				msg = new NoopReply();
				break;
			case 112 :
				msg = new PlainReply();
				break;
			case 114 :
				msg = new TimestampReply();
				break;
			case 116 :
				msg = new ProfileUpdateReply();
				break;
			case 118 :
				msg = new UserInfoReply();
				break;
			case 119 :
				msg = new LogoutReply();
				break;
			case 121 :
				msg = new AckReply();
				break;
			case 151 :
				msg = new IndexedResultMessage();
				break;
			case 161 :
				msg = new EmptyReply();
				break;
			case 204 :
				TimerManager.getInstance().cancelTask(203, sequence);
				msg = new SubcodeDevIdRsp();
				break;
			case 205 :
				msg = new DevMemberInfoRsp();
				break;
			case 206 :
				TimerManager.getInstance().cancelTask(205, sequence);
				msg = new DevNotifyBindReq();
				break;
			case 207 :
				msg = new DeviceInfoSetReq();
				break;
			case 208 :
				TimerManager.getInstance().cancelTask(207, sequence);
				msg = new SimpleAckRsp();
				break;
			case 209 :
				msg = new DevInfoNotifyReq();
				break;
			case 211 :
				TimerManager.getInstance().cancelTask(211, sequence);
				msg = new IdPairReq();
				break;
			case 212 :
				TimerManager.getInstance().cancelTask(211, sequence);
				msg = new DevAckRsp();
				break;
			case 213 :
				msg = new AppSettingReq();
				break;
			case 214 :
				TimerManager.getInstance().cancelTask(213, sequence);
				msg = new GenericAckRsp();
				break;
			case 216 :
				TimerManager.getInstance().cancelTask(215, sequence);
				msg = new DeviceBindUserListRsp();
				break;
			case 218 :
				TimerManager.getInstance().cancelTask(217, sequence);
				msg = new DeviceInfoRsp();
				break;
			case 220 :
				TimerManager.getInstance().cancelTask(219, sequence);
				msg = new DevAppListRsp();
				break;
			case 251 :
				TimerManager.getInstance().cancelTask(250, sequence);
				msg = new DevPowerStatusRsp();
				break;
			case 252 :
				msg = new DevStateRsp();
				break;
			case 281 :
				TimerManager.getInstance().cancelTask(280, sequence);
				msg = new ServerResponse();
				break;
			case 283 :
				TimerManager.getInstance().cancelTask(282, sequence);
				msg = new EmptyAckRsp();
				break;
			case 285 :
				msg = new DevTimeListRsp();
				break;
			case 287 :
				TimerManager.getInstance().cancelTask(286, sequence);
				msg = new DeviceIdRsp();
				break;
			case 288 :
				msg = new CodeMessageRsp();
				break;
			case 301 :
				msg = new DevLocationSaveResponse();
				break;
			case 305 :
				msg = new LocationHisListResponse();
				break;
			case 307 :
				msg = new LocationHisAck();
				break;
			case 309 :
				msg = new LocationHisSetRsp();
				break;
			case 321 :
				msg = new FenceResultResponse();
				break;
			case 323 :
				msg = new FenceListResponse();
				break;
			case 325 :
				msg = new GuardEmptyResponse();
				break;
			case 327 :
				msg = new GuardQueryResponse();
				break;
			case 351 :
				msg = new FamilySaveResponse();
				break;
			case 353 :
				msg = new FamilyListResponse();
				break;
			case 383 :
				msg = new UrlListResponse();
				break;
			case 385 :
				msg = new EmptyResponse();
				break;
			case 387 :
				msg = new BlackUrlsResponse();
				break;
			case 389 :
				msg = new EmptyAckResponse();
				break;
			case 391 :
				msg = new WhiteUrlsResponse();
				break;
			case 397 :
				msg = new UrlTagsResponse();
				break;
			case 398 :
				msg = new StatesPush();
				break;
			case 401 :
				msg = new StatesResponse();
				break;
			case 402 :
				msg = new DeviceStateRsp();
				break;
			case 441 :
				msg = new SoftEmptyResponse();
				break;
			case 443 :
				msg = new SoftCountResponse();
				break;
			case 445 :
				msg = new SoftUpdateResponse();
				break;
			case 447 :
				msg = new SoftReplyResponse();
				break;
			case 448 :
				msg = new SoftSyncResponse();
				break;
			case 451 :
				msg = new SoftItemListResponse();
				break;
			case 453 :
				msg = new SoftIdResponse();
				break;
			case 455 :
				msg = new SoftGroupResponse();
				break;
			case 457 :
				msg = new SoftMobileDataResponse();
				break;
			case 459 :
				msg = new SoftStatusResponse();
				break;
			case 465 :
				msg = new SoftAckResponse();
				break;
			case 481 :
				msg = new EyeRemindResponse();
				break;
			case 483 :
				msg = new EyeRemindSetResponse();
				break;
			case 501 :
				msg = new DayRewindListResponse();
				break;
			case 503 :
				msg = new DayRewindSaveResponse();
				break;
			case 531 :
				msg = new ScreenshotResponse();
				break;
			case 551 :
				msg = new LoginResponse();
				break;
			case 570:
				msg = new FenceOverStepPacket();
				break;
			case 603 :
				msg = new OtherSetAckResponse();
				break;
			case 605 :
				msg = new OtherSetListResponse();
				break;
			case 621 :
				msg = new EyeProtectResponse();
				break;
			case 630 :
				msg = new SosPacket();
				break;
			case 721 :
				msg = new VipAccountListResponse();
				break;
			case 723 :
				msg = new VipUserIdResponse();
				break;
			case 725 :
				msg = new VipEmptyMessage();
				break;
			case 727 :
				msg = new ChargePackListResponse();
				break;
			case 730 :
				msg = new VipInfoResponse();
				break;
			case 733 :
				msg = new VipPayHistoryResponse();
				break;
			case 809 :
				msg = new SimpleResultMessage();
				break;
			case 830 :
				msg = new GroupMessageRequest();
				break;
			case 831 :
				TimerManager.getInstance().cancelTask(830, sequence);
				msg = new MessageSyncRequest();
				break;
			case 833 :
				TimerManager.getInstance().cancelTask(832, sequence);
				msg = new GroupListResponse();
				break;
			case 837 :
				TimerManager.getInstance().cancelTask(836, sequence);
				msg = new GroupIdAck();
				break;
			case 838 :
				msg = new GroupMembersSyncRequest();
				break;
			case 839 :
				TimerManager.getInstance().cancelTask(838, sequence);
				msg = new GroupSaveAck();
				break;
			case 841 :
				TimerManager.getInstance().cancelTask(840, sequence);
				msg = new GroupMembersResponse();
				break;
			case 842 :
				msg = new GroupNameRequest();
				break;
			case 843 :
				TimerManager.getInstance().cancelTask(842, sequence);
				msg = new GroupDeleteAck();
				break;
			case 850 :
				msg = new PrivateMessageRequest();
				break;
			case 851 :
				TimerManager.getInstance().cancelTask(850, sequence);
				msg = new PrivateMessageAck();
				break;
			case 852 :
				msg = new GroupUpdateNotice();
				break;
			case 853 :
				TimerManager.getInstance().cancelTask(852, sequence);
				msg = new GroupUpdateAck();
				break;
			case 1007 :
				msg = new ClassListRsp();
				break;
			case 1009 :
				msg = new ClassInfoRsp();
				break;
			case 1010 :
				msg = new ClassUpdateReq();
				break;
			case 1012 :
				msg = new ClassDeleteReq();
				break;
			case 1014 :
				msg = new ClassJoinReq();
				break;
			case 1015 :
				msg = new ClassAckRsp();
				break;
			case 1016 :
				msg = new ClassJoinRsp();
				break;
			case 1017 :
				msg = new ClassLeaveReq();
				break;
			case 1018 :
				msg = new ClassBindReq();
				break;
			case 1019 :
				msg = new ClassRoleRsp();
				break;
			case 1023 :
				msg = new ClassMembersRsp();
				break;
			case 1024 :
				msg = new ClassBindRsp();
				break;
			case 1025 :
				msg = new ClassStatusReq();
				break;
			case 1051 :
				msg = new ClassEditAckRsp();
				break;
			case 1053 :
				msg = new ClassCurriculumRsp();
				break;
			case 1055 :
				msg = new ClassEditRsp();
				break;
			case 1070 :
				msg = new LeaveApplyRequest();
				break;
			case 1071 :
				msg = new LeaveDeleteResponse();
				break;
			case 1073 :
				msg = new LeaveListResponse();
				break;
			case 1075 :
				msg = new LeaveCancelResponse();
				break;
			case 1076 :
				msg = new LeaveStatusResponse();
				break;
			case 1077 :
				msg = new LeaveCancelRequest();
				break;
			case 1081 :
				msg = new ClassOperationRsp();
				break;
			case 1085 :
				msg = new ClassAttendanceRsp();
				break;
			case 1110 :
				msg = new HomeworkSaveRequest();
				break;
			case 1111 :
				msg = new HomeworkDeleteRequest();
				break;
			case 1113 :
				msg = new HomeworkListResponse();
				break;
			case 1117 :
				msg = new HomeworkSubmitListResponse();
				break;
			case 1119 :
				msg = new HomeworkResultResponse();
				break;
			case 1121 :
				msg = new HomeworkSimpleListResponse();
				break;
			case 1130 :
				msg = new NoticeSaveRequest();
				break;
			case 1133 :
				msg = new NoticeListResponse();
				break;
			case 1131 :
				msg = new ClassStatusMsg();
				break;
			case 1140 :
				msg = new ClassFileSaveRequest();
				break;
			case 1141 :
				msg = new ClassFileDetailRequest();
				break;
			case 1143 :
				msg = new ClassFileListResponse();
				break;
			case 1205 :
				msg = new ExamListResponse();
				break;
			case 1207 :
				msg = new RankListResponse();
				break;
			case 1211 :
				msg = new ScoreListResponse();
				break;
			case 1223 :
				msg = new BehaveListResponse();
				break;
			case 1225 :
				msg = new BehaveAckResponse();
				break;
			case 1233 :
				msg = new SchoolWorkListResponse();
				break;
			case 1235 :
				msg = new SchoolWorkAckResponse();
				break;
			// Any flag not listed, 8888 for example, lands here, so msg is never null after the
			// switch.
			default :
				Logger.d("CommonMsg","未处理的包");
				msg = new UnknownMessage();
				break;
		}
		// Reads the header fields in the exact order writeHeader wrote them, replacing the
		// defaults the subclass constructor set, including the sequence it took from
		// instanceCount.
		msg.setUserId(pakcket.readLong());
		msg.setSessionId(pakcket.readLong());
		msg.setVersion(pakcket.readByte());
		msg.setType(pakcket.readByte());
		msg.setSequence(pakcket.readInt());
		msg.setTime(pakcket.readLong());
		msg.setFlag(pakcket.readInt());
		msg.setLength(pakcket.readInt());
		Logger.d("decodeMsg "+pakcket.toHexString());
		// A buffer from readFrom already holds exactly the declared length; any mismatch returns
		// null before the body is touched.
		if (msg.getLength() != pakcket.length()) {
		 return null;
		}
		// The trailer is the last 4 bytes: with a declared length of 46 it is peeked at offset 42.
		msg.setChecksum(pakcket.peekInt(msg.getLength() - 4));
		if (msg.getChecksum() != 1870564764) {
			Logger.d("CommonMsg","解析包错误");
		 return null;
		}
		// Body parsing runs only after both checks pass and starts right after the 38 header
		// bytes; the trailer is left unread.
		msg.readBody(pakcket);
		return msg;
	}

	/**
	 * Blocks until one whole packet is read, looping because InputStream.read may return fewer
	 * bytes than asked. Returns null on IOException, on end of stream, or when the declared length
	 * is outside 38 to 10240 bytes.
	 */
	public static PacketBuffer readFrom(InputStream stream) {
		byte[] headerData = new byte[38];
		int readed = 0;
		while (readed < 38) {
			int count;
			try {
				count = stream.read(headerData, readed, 38 - readed);
			} catch (IOException e) {
				return null;
			}
			// A negative count means the stream ended before the header was complete; the partial
			// bytes are dropped and null returned.
			if (count < 0) {
				return null;
			}
			readed += count;
		}
		PacketBuffer header = new PacketBuffer(headerData);
		// Declared total size, from the length field at offset 34.
		int length = header.peekInt(34);
		// Lengths 38 to 41 pass this check, but decode still rejects them as shorter than 42
		// bytes.
		if (length > 10240 || length < 38) {
			return null;
		}
		// Only the bytes after the header remain: for a declared length of 46 this reads 8 more,
		// the body and trailer.
		length -= 38;
		byte[] bodyData = new byte[length];

		readed = 0;
		while (readed < length) {
			int count;
			try {
				count = stream.read(bodyData, readed, length - readed);
			} catch (IOException e) {
				return null;
			}
			if (count < 0) {
				return null;
			}
			readed += count;
		}

		// Adds body and trailer to the header buffer, giving the full packet that decode measures
		// against the declared length.
		header.writeBytes(bodyData);

		return header;
	}

	/**
	 * Hook called by encode between header and trailer; it writes nothing by default, so a plain
	 * BaseMessage encodes to 42 bytes.
	 */
	public void writeBody(PacketBuffer buffer) {

	}

	/**
	 * Hook called by decode after the header is read and the length and trailer checks pass; it
	 * reads nothing by default.
	 */
	public void readBody(PacketBuffer buffer) {

	}

	public Long getUserId() {
		return this.userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getSessionId() {
		return this.sessionId;
	}

	public void setSessionId(Long sessionId) {
		this.sessionId = sessionId;
	}

	public byte getVersion() {
		return this.version;
	}

	public void setVersion(byte version) {
		this.version = version;
	}

	public byte getType() {
		return this.type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public int getSequence() {
		return this.sequence;
	}

	/** The sequence under the short name DeviceModel uses; the same value as getSequence(). */
	public int getSeq() {
		return getSequence();
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public Long getTime() {
		return this.time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public int getFlag() {
		return this.flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getLength() {
		return this.length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getChecksum() {
		return this.checksum;
	}

	public void setChecksum(int checksum) {
		this.checksum = checksum;
	}
}
