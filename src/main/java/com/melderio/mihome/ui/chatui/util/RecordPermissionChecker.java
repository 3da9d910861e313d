/*
 * Probes microphone access by opening an AudioRecord with the shared static settings and trying to
 * start it. If it is not recording, it releases the recorder, shows a dialog that can open the
 * system app-management screen, and returns false. Otherwise it stops and releases the recorder
 * and returns true.
 */
package com.melderio.mihome.ui.chatui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * 说明：检查录音权限的类
 */

public class RecordPermissionChecker {
    /**
     * These public static settings are read on every check, so changing any of them changes how
     * later checks open the recorder.
     */
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRate = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int bufferSize = 0;

    /*检查是否获得录音权限*/
    public static boolean checkRecordPermission(final Context context) {
        bufferSize = 0;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // A blocked microphone shows up as any state other than RECORDSTATE_RECORDING.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {//未开启录音权限
            audioRecord.release();
            new AlertDialog.Builder(context)
                    .setTitle("提示").setMessage("经检测语音权限未开启，设置方法：三方手机管理(应用宝、360)->安全->权限管理程序->应用程序->勾选语音权限。或去设置中心找到应用设置权限")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Starting the activity needs the caller's context, so that context must be
                    // able to launch activities.
                    context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
            }).show();
            return false;
        } else {
            // On success the recorder is stopped and then released, so the probe does not keep the
            // microphone.
            audioRecord.stop();
            audioRecord.release();
            return true;
        }
    }
}
