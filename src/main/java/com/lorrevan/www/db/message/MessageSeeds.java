/*
 * Builds, at class load, the INSERT for one welcome row in msg, stamped with the load-time
 * milliseconds and that day's yyyy-MM-dd date; subtitle is left NULL.
 */
package com.lorrevan.www.db.message;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageSeeds {
    /*
     * 欢迎讯息
     */

    public static final String welcomeMessage = "INSERT INTO msg (title, content, date, date_thumb, status)" +
            " VALUES ('系统消息', '恭喜你成为新用户', " + System.currentTimeMillis() + ", '" + formatToday() +"', 0);";

    public static String formatToday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

}
