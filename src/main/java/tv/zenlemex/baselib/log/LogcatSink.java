package tv.zenlemex.baselib.log;

import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;

import tv.zenlemex.baselib.log.sink.LogSink;

/**
 * LogSink that logs through com.orhanobut.logger.Logger and, when requested, also to the FileLogger.
 */
public class LogcatSink implements LogSink {

private FileLogger fileLogger;

/**
 * Each instance adds a new AndroidLogAdapter. Logger creates only one instance.
 */
public LogcatSink() {
  com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter());
  fileLogger = new FileLogger();
}

@Override
public void debug(String tag, String msg, boolean isUpload) {
  log(Log.DEBUG, tag, msg, isUpload);
}

@Override
public void error(String tag, String msg, boolean isUpload) {
  log(Log.ERROR, tag, msg, isUpload);
}

@Override
public void warn(String tag, String msg, boolean isUpload) {
  log(Log.WARN, tag, msg, isUpload);
}

@Override
public void info(String tag, String msg, boolean isUpload) {
  log(Log.INFO, tag, msg, isUpload);
}

@Override
public void verbose(String tag, String msg, boolean isUpload) {
  log(Log.VERBOSE, tag, msg, isUpload);
}

// logLevel uses the android.util.Log priority values
private void log(int logLevel, String tag, String msg, boolean isUpload) {
  com.orhanobut.logger.Logger.log(logLevel, tag, msg, null);
  // The logcat call always comes first. The file copy is written only when isUpload is true.
  if (isUpload) {
    fileLogger.write(tag, msg);
  }
}

}
