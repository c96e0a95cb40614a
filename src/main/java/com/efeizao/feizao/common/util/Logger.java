/*
 * Forwards each log call to tv.zenlemex.baselib.log.Logger with the tag and message unchanged: d,
 * log and debug go to debug, i and info go to info, and trace goes to verbose.
 */
package com.efeizao.feizao.common.util;

/**
 * The app's log calls (d/log/debug, i/info, trace), written through tv.zenlemex.baselib.log.Logger.
 */
public class Logger {

    public static void d(String tag, String msg) {
        tv.zenlemex.baselib.log.Logger.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        tv.zenlemex.baselib.log.Logger.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        tv.zenlemex.baselib.log.Logger.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        tv.zenlemex.baselib.log.Logger.info(tag, msg);
    }

    public static void info(String tag, String msg) {
        tv.zenlemex.baselib.log.Logger.info(tag, msg);
    }

    public static void trace(String tag, String msg) {
        tv.zenlemex.baselib.log.Logger.verbose(tag, msg);
    }
}
