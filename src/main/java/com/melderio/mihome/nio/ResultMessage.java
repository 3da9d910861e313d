package com.melderio.mihome.nio;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class ResultMessage extends BaseMessage {
	private int code;
	private String message;

	public ResultMessage() {
		this.code = 0;
		this.message = null;
	}

	/**
	 * This constructor sets the sequence, code and message.
	 */
	public ResultMessage(int sequence, int code, String msg) {
		setSequence(sequence);
		this.code = code;
		this.message = msg;
	}

	public int getCode() {
		return this.code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/** The reply code under the name most callers use; the same value as getCode(). */
	public int getResultCode() {
		return getCode();
	}

	/** The reply message under the name most callers use; the same value as getMessage(). */
	public String getResultMsg() {
		return getMessage();
	}

	/** The reply code under the name DeviceModel and several screens use; the same value as getCode(). */
	public int getErrorCode() {
		return getCode();
	}

	@Override
	public void writeBody(PacketBuffer buffer) {
		buffer.writeInt(getCode());
		buffer.writeString(getMessage());
	}

	/**
	 * Body layout is an int code followed by an optional string.
	 */
	@Override
	public void readBody(PacketBuffer buffer) {
		super.readBody(buffer);
        setCode(buffer.readInt());
		// The message is read only if at least 4 more bytes remain. Otherwise it becomes "", which
		// lets a code-only body decode.
		if (buffer.getPosition() + 4 <= buffer.size()) {
			setMessage(buffer.readString());
		} else {
			setMessage("");
		}
		if (getMessage() != null && !getMessage().equals("")) {
			Log.d("NioManager", getMessage());
		}
		if (getCode() != 0) {
			StatusResult result = new StatusResult();
			result.setCode(getCode());
			result.setMessage(getMessage());
			// A StatusResult is built for any nonzero code, but it is posted only for code 20.
			if (getCode() == 20) {
				EventBus.getDefault().post(result);
			}
		}
	}

}
