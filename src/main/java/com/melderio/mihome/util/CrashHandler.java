/*
 * Replaces the process-wide uncaught exception handler, so a crash shows a short toast, writes
 * version info, Build fields and the stack trace to a report file in the log directory, and then
 * kills the process. init must run with the application before any crash, since handleException
 * uses it for the toast and the package info. handleException returns true on every path, so the
 * previous handler saved by init is never passed the exception and the process ends after a
 * three-second pause.
 */
package com.melderio.mihome.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.format.Time;
import android.widget.Toast;

import com.melderio.mihome.application.DaemonApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * One Properties map is shared by every crash, so keys accumulate and a later value overwrites
     * an earlier one under the same key.
     */
    private Properties properties;
    private DaemonApplication application;

    private CrashHandler()
    {
        properties = new Properties();
    }

    public static CrashHandler getInstance()
    {
        if(instance == null)
            instance = new CrashHandler();
        return instance;
    }

    public void init(DaemonApplication application)
    {
        this.application = application;
        // The previous handler is read before this one is installed; a second init call would
        // store this handler as its own default.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        if(!handleException(ex) && defaultHandler != null)
        {
            defaultHandler.uncaughtException(t, ex);
        }
        else
        {
            try{
                // The pause gives the toast thread and the report write time to finish before the
                // process is killed.
                Thread.sleep(3000);
            }
            catch (InterruptedException e)
            {
                com.orhanobut.logger.Logger.e("crash","Error : " + e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    private boolean handleException(Throwable ex)
    {
        if(ex == null)
        {
            com.orhanobut.logger.Logger.w("crash", "handleException --- ex==null");
            return true;
        }
        // The crashing thread may be the main thread, whose loop can no longer run, so the toast
        // is shown from a new thread with its own Looper.
        new Thread(){
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(application, "请休息一会!", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
        ex.printStackTrace();
        collectDeviceInfo(application);
        // The returned file name is not used further here.
        String crashFileName = saveCrashReport(ex);
        return true;
    }

    private String saveCrashReport(Throwable e)
    {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        // Walks the cause chain, printing each cause's trace after the top one.
        Throwable cause = e.getCause();
        while (cause != null)
        {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = writer.toString();
        printWriter.close();
        properties.put("STACK_TRACE", result);
        try
        {
            Time time = new Time("GMT+8");
            time.setToNow();
            // Time.month is zero-based, hence the +1; the fields are not zero padded and a colon
            // separates hour and minute in the file name.
            String tmpTimeStr = time.year+"-"+(time.month+1)+"-"+time.monthDay+"-"+time.hour+":"+ time.minute;
            String fileName = "crash-"+tmpTimeStr + ".cr";
            File dir = new File(FileUtils.getLogPath());
            // If the log directory is missing, nothing is written, yet the file name is still
            // returned.
            if(dir.exists())
            {
                // The file is opened in append mode, so crashes within the same minute add to one
                // file.
                FileOutputStream trace = new FileOutputStream(new File(dir, fileName), true);
                properties.store(trace, "-----------------"+ DateUtils.formatTime(System.currentTimeMillis()) +"------------------");
                trace.flush();
                trace.close();
            }
            return fileName;
        }
        catch (Exception ex)
        {
            com.orhanobut.logger.Logger.e("crash", "an error occured while writing report file..."+ex);
        }
        return  null;
    }

    public void collectDeviceInfo(DaemonApplication application)
    {
        try
        {
            PackageManager pm = application.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if(pi != null)
            {
                // A null versionName is stored as "not set" because Properties, being a Hashtable,
                // rejects null values.
                properties.put("versionName", pi.versionName == null? "not set":pi.versionName);
                properties.put("versionCode", ""+pi.versionCode);
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            com.orhanobut.logger.Logger.e("crash","Error while collect package info" + e);
        }

        // Build's fields are static, hence get(null); each name and value goes into the report,
        // and any field that cannot be read is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for(Field field : fields)
        {
            try
            {
                field.setAccessible(true);
                properties.put(field.getName(), ""+field.get(null));
                com.orhanobut.logger.Logger.d("crash",field.getName()+" : " + field.get(null));
            }
            catch (Exception e)
            {
                com.orhanobut.logger.Logger.e("crash", "Error while collect crash info" + e);
            }
        }

    }


}
