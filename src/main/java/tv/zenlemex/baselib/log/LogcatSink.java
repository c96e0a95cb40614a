package tv.zenlemex.baselib.log;

import com.a.a.j;

import tv.zenlemex.baselib.log.sink.LogSink;

/**
 * LogSink that logs through com.a.a.j and, when requested, also to the FileLogger.
 */
public class LogcatSink implements LogSink {

private FileLogger fileLogger;

/**
 * Each instance passes a new com.a.a.a_2 to j.a. Logger creates only one instance.
 */
public LogcatSink() {
  j.a(new com.a.a.a_2());
  fileLogger = new FileLogger();
}

@Override
public void debug(String tag, String msg, boolean isUpload) {
  log(3, tag, msg, isUpload);
}

@Override
public void error(String tag, String msg, boolean isUpload) {
  log(6, tag, msg, isUpload);
}

@Override
public void warn(String tag, String msg, boolean isUpload) {
  log(5, tag, msg, isUpload);
}

@Override
public void info(String tag, String msg, boolean isUpload) {
  log(4, tag, msg, isUpload);
}

@Override
public void verbose(String tag, String msg, boolean isUpload) {
  log(2, tag, msg, isUpload);
}

// logLevel uses the android.util.Log priority values
private void log(int logLevel, String tag, String msg, boolean isUpload) {
  j.a(logLevel, tag, msg, null);
  // The j.a call always comes first. The file copy is written only when isUpload is true.
  if (isUpload) {
    fileLogger.write(tag, msg);
  }
}

}
