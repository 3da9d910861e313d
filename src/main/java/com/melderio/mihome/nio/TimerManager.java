/*
 * Tracks one timeout per outgoing request, keyed by command id and sequence. schedule starts a
 * java.util.Timer for each entry and records the entry in pendingTasks. A reply cancels it through
 * cancelTask; if the delay passes first, the entry is removed and its callback runs. All access to
 * pendingTasks is synchronized on this manager, because timers fire on their own threads while
 * cancels come from the resolver and connect code.
 */
package com.melderio.mihome.nio;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {

    /**
     * One scheduled timeout; its own Timer runs the task on a separate thread.
     */
    public class TimerEntry {
        public int commandId;
        public int sequence;
        public int delaySeconds;
        public TimeoutCallback callback;
        public Timer timer;
    }

    public interface TimeoutCallback {
        void onTimeout(int commandId, int sequence);
    }

    private static TimerManager instance = new TimerManager();
    /**
     * Entries whose timeout has neither fired nor been canceled.
     */
    private List<TimerEntry> pendingTasks = new ArrayList<>(100);

    public static TimerManager getInstance() {
        return instance;
    }

    /**
     * A null callback schedules nothing. The delay is given in seconds, so 15 becomes a 15000 ms
     * timer delay.
     */
    public void schedule(final int commandId, final int sequence, int delayInSeconds, final TimeoutCallback callback) {

        if (callback == null)
            return;

        final TimerEntry entry = new TimerEntry();
        entry.commandId = commandId;
        entry.sequence = sequence;
        entry.delaySeconds = delayInSeconds;
        entry.callback = callback;
        entry.timer = new Timer();

        entry.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (entry.callback == null)
                    return;
                // Locks the manager, so this contains check is guarded against cancelTask.
                // The callback fires only if the entry is still pending, so a reply that arrived
                // first suppresses it. It runs outside the lock, as NioManager's callback may
                // restart the connection while the resolver thread cancels other tasks.
                boolean pending;
                synchronized (TimerManager.this) {
                    pending = pendingTasks.contains(entry);
                    if (pending) {
                        Logger.d("TimerManager" + entry.commandId + "," + entry.sequence);
                        cancelTask(entry.commandId, entry.sequence);
                    }
                }
                if (pending) {
                    entry.callback.onTimeout(entry.commandId, entry.sequence);
                }
            }
        }, delayInSeconds * 1000);
        synchronized (this) {
            pendingTasks.add(entry);
        }
    }

    /**
     * Iterates over a copy so entries can be removed from pendingTasks inside the loop. Every
     * entry with the same command id and sequence is canceled, duplicates included. It may be
     * called from a timer's own task, since Timer.cancel lets the running task finish.
     */
    public void cancelTask(int commandId, int sequence) {
        synchronized (this) {
            List<TimerEntry> list = new ArrayList<>();
            list.addAll(pendingTasks);
            for (TimerEntry e : list) {
                if (e.commandId == commandId &&
                        e.sequence == sequence) {
                    e.timer.cancel();
                    pendingTasks.remove(e);
                }
            }
        }

    }

    /**
     * Compares callbacks by identity, so every pending timeout that shares this callback object is
     * canceled.
     */
    public void cancelCallback(TimeoutCallback callback) {
        synchronized (this) {
            List<TimerEntry> list = new ArrayList<>();
            list.addAll(pendingTasks);
            for (TimerEntry e : list) {
                if (e.callback == callback) {
                    e.timer.cancel();
                    pendingTasks.remove(e);
                }
            }
        }
    }
}
