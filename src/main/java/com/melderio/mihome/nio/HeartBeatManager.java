/*
 * Sends a keep-alive packet every three minutes, starting 10 seconds after start(), but only while
 * LoginManager reports a login; the first beat after each start() also sends one RefreshRequest.
 */
package com.melderio.mihome.nio;

import android.util.Log;

import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.request.RefreshRequest;

import java.util.Timer;
import java.util.TimerTask;

public class HeartBeatManager {
	private Timer timer;
	private TimerTask task;
	public static boolean needLogin = true;

	/**
	 * Builds a fresh Timer and task on every call, since a cancelled java.util.Timer or an already
	 * scheduled TimerTask cannot be scheduled again.
	 */
	public void start() {
		if (timer != null) {
			cancelTimer();
			timer = new Timer();
		} else {
			timer = new Timer();
		}
		if (task != null) {
			cancelTask();
			task = new HeartBeatTask();
		} else {
			task = new HeartBeatTask();
		}
		timer.schedule(task, 10000, 3 * 60 * 1000);
		needLogin = true;
	}

	private void cancelTask() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	class HeartBeatTask extends TimerTask {
		int coun = 0;

		@Override
		public void run() {
			Log.i("HeartBeatTask", "heart= " + (coun++));
			if (LoginManager.getInstance().isLoggedIn()) {
				// 180 is the schedule period counted in seconds.
				HeartBeatMessage msg = new HeartBeatMessage(180);
				NioManager.getInstance().send(msg.encode());

				if (needLogin) {
					RefreshRequest msg2 = new RefreshRequest();
					NioManager.getInstance().send(msg2.encode());
					needLogin = false;
				}
			}
		}
	}

}
