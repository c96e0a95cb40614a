/*
 * Static entry points that pass every call to one shared LogSink, the LogcatSink created in the
 * static field. The two-argument overloads pass isUpload as false, so those messages only reach
 * the orhanobut Logger. The three-argument overloads pass the caller's flag on unchanged.
 */
package tv.zenlemex.baselib.log;

import tv.zenlemex.baselib.log.sink.LogSink;

/**
 * Logger facade.
 */
public class Logger {

/**
 * Created when Logger is first used, and the LogcatSink constructor then adds its log adapter once. Nothing
 * here replaces it.
 */
private static LogSink sink = new LogcatSink();

public static void debug(String tag, String msg) {
  sink.debug(tag, msg, false);
}

public static void error(String tag, String msg) {
  sink.error(tag, msg, false);
}

public static void warn(String tag, String msg) {
  sink.warn(tag, msg, false);
}

public static void info(String tag, String msg) {
  sink.info(tag, msg, false);
}

public static void verbose(String tag, String msg) {
  sink.verbose(tag, msg, false);
}

/**
 * Passing true also makes LogcatSink write the tag and message through its FileLogger.
 */
public static void debug(String tag, String msg, boolean isUpload) {
  sink.debug(tag, msg, isUpload);
}

public static void error(String tag, String msg, boolean isUpload) {
  sink.error(tag, msg, isUpload);
}

public static void warn(String tag, String msg, boolean isUpload) {
  sink.warn(tag, msg, isUpload);
}

public static void info(String tag, String msg, boolean isUpload) {
  sink.info(tag, msg, isUpload);
}

public static void verbose(String tag, String msg, boolean isUpload) {
  sink.verbose(tag, msg, isUpload);
}

}
