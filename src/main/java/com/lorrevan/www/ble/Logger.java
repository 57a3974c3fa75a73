/*
 * Static logging helper that writes to the Android log and can also append lines to a text file on
 * external storage. logError and logErrorPair both go through logAtLevel, which does nothing while
 * enabled is false. The file path and the timestamp format are fixed when the class loads.
 */
package com.lorrevan.www.ble;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

    private static Boolean enabled = false;
    /**
     * Takes the value enabled has at class load, which is false here.
     */
    private static Boolean fileLogging = enabled;
    private static String logFilePrefix = "UM";
    private static String logDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/1_SQF";
    private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void logError(String message) {
        logErrorPair("Hopwell", message);
    }

    public static void logErrorPair(String tag, String message) {
        logAtLevel(tag, message, 'e');
    }

    /**
     * The level char picks the Log method. i, e, w and d map to their own methods, and any other
     * char, such as x, goes to Log.v.
     */
    private static void logAtLevel(String tag, String message, char level) {
        if (enabled) {
            if ('i' == level) {
                Log.i(tag, message);
            } else if ('e' == level) {
                Log.e(tag, message);
            } else if ('w' == level) {
                Log.w(tag, message);
            } else if ('d' == level) {
                Log.d(tag, message);
            } else {
                Log.v(tag, message);
            }
            if (fileLogging) {
                appendToFile("" + level, tag, message);
            }
        }
    }

    private static void appendToFile(String level, String tag, String message) {
        try {
            Date now = new Date();
            String nowTime = timestampFormat.format(now);
            File logDirectoryFile = new File(logDirectory);
            File logFile = new File(logDirectory, logFilePrefix + "_Log.txt");
            String logEntry = nowTime + " " + level + " " + tag + " " + message;
            if (!(logDirectoryFile.exists() && logDirectoryFile.isDirectory())) {
                logDirectoryFile.mkdirs();
            }
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // The true flag opens the file for appending, so each entry adds one line after the
            // existing ones.
            FileWriter fileWriter = new FileWriter(logFile, true);
            BufferedWriter writer = new BufferedWriter(fileWriter);
            writer.write(logEntry);
            writer.newLine();
            writer.close();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
