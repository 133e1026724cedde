/*
 * Stand-in for the Bmob backend SDK (cn.bmob.v3): a date column value, kept as
 * "yyyy-MM-dd HH:mm:ss" (stored in rows as {"__type":"Date","iso":...}).
 */
package cn.bmob.v3.datatype;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BmobDate implements Serializable {

    private final String iso;

    public BmobDate(Date date) {
        iso = format().format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String getDate() {
        return iso;
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" text, 0 when it does not parse. */
    public static long getTimeStamp(String date) {
        try {
            return format().parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }
}
