/*
 * Static logging helpers that write to Android logcat behind two switches: enabled gates debug,
 * info and warn, and errorEnabled gates error. Each message is bracketed as [tag][message]. The
 * overloads that take a Class or a Throwable first look up a stack frame with findCallerFrame or
 * getThrowableFrame, and formatMessage then puts that frame's class, method and line before the
 * message. reportPersistent goes through the orhanobut Logger instead: it registers adapters for
 * the one call and clears them afterwards. isNetworkException and stackTraceToString are
 * package-level helpers for classifying and printing throwables.
 */
package tv.zenlemex.baselib.util;

import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

public class DebugLog {
private static final int LEVEL_NONE = 0;
private static final int LEVEL_ERROR = 1;
private static final int LEVEL_WARN = 2;
private static final int LEVEL_DEBUG = 3;
/**
 * Read on every call, so changing it at runtime takes effect at once for the debug, info and warn
 * overloads.
 */
public static boolean enabled = true;
/**
 * A separate switch for the error overloads, so errors can stay on while other output is off.
 */
public static boolean errorEnabled = true;

public static void report(String tag, String message) {
  reportPersistent(tag, message, false);
}

/**
 * Logs whether or not enabled is set. enabled only decides whether an AndroidLogAdapter is added
 * first. The message is formatted as in buildMessage.
 */
public static void reportPersistent(String tag, String message,
                                    boolean isPersistent) {
  if (enabled) {
    Logger.addLogAdapter(new AndroidLogAdapter());
  }
  // With isPersistent set, a DiskLogAdapter is registered as well, so the same message also goes
  // to disk. Both branches clear every adapter afterwards, so each call starts again with none
  // registered.
  if (isPersistent) {
    Logger.addLogAdapter(new DiskLogAdapter());
    Logger.t(tag).d(buildMessage(tag, message));
    Logger.clearLogAdapters();
  } else {
    Logger.t(tag).d(buildMessage(tag, message));
    Logger.clearLogAdapters();
  }
}

public static void debug(Class<?> cls, String tag, String message) {
  if (enabled) {
    if (cls != null) {
      // Searches the current thread's stack for the first frame whose class name contains this
      // name. If none matches, formatMessage receives null and prints only the tag and the
      // message.
      String[] caller = findCallerFrame(cls.getName());
      Log.d(tag, formatMessage(caller, tag, message));
    } else {
      Log.d(tag, buildMessage(tag, message));
    }
  }
}

public static void info(String tag, String message) {
  if (enabled) {
    Log.i(tag, buildMessage(tag, message));
  }
}

public static void info(Class<?> cls, String tag, String message) {
  if (enabled) {
    if (cls != null) {
      String[] caller = findCallerFrame(cls.getName());
      Log.i(tag, formatMessage(caller, tag, message));
    } else {
      Log.i(tag, buildMessage(tag, message));
    }
  }
}

public static void warn(String tag, String message) {
  if (enabled) {
    Log.w(tag, buildMessage(tag, message));
  }
}

public static void warn(String tag, Throwable throwable) {
  if (enabled) {
    Log.w(tag, throwable);
  }
}

public static void warn(Class<?> cls, String tag, String message) {
  if (enabled) {
    if (cls != null) {
      String[] caller = findCallerFrame(cls.getName());
      Log.w(tag, formatMessage(caller, tag, message));
    } else {
      Log.w(tag, buildMessage(tag, message));
    }
  }
}

public static void warn(Throwable throwable, String tag, String message) {
  if (enabled) {
    if (throwable != null) {
      // The location comes from the throwable's own stack, recorded where it was constructed, not
      // from the current call stack.
      String[] caller = getThrowableFrame(throwable);
      Log.w(tag, formatMessage(caller, tag, message));
    } else {
      Log.w(tag, buildMessage(tag, message));
    }
  }
}

public static void error(String tag, String message) {
  if (errorEnabled) {
    Log.e(tag, buildMessage(tag, message));
  }
}

public static void error(String tag, String message, boolean isPersistent) {
  if (errorEnabled) {
    Log.e(tag, buildMessage(tag, message));
  }
}

public static void error(String tag, Throwable throwable) {
  if (errorEnabled) {
    // An empty message text; Log.e appends the throwable's stack trace to it.
    Log.e(tag, "", throwable);
  }
}

public static void error(Class<?> cls, String tag, String message) {
  if (errorEnabled) {
    if (cls != null) {
      String[] caller = findCallerFrame(cls.getName());
      Log.e(tag, formatMessage(caller, tag, message));
    } else {
      Log.e(tag, buildMessage(tag, message));
    }
  }
}

public static void error(String tag, String message, Throwable throwable) {
  if (errorEnabled) {
    if (throwable != null) {
      String[] caller = getThrowableFrame(throwable);
      // The throwable is passed on too, so logcat prints its full stack trace after the formatted
      // line.
      Log.e(tag, formatMessage(caller, tag, message), throwable);
    } else {
      Log.e(tag, buildMessage(tag, message));
    }
  }
}

/**
 * Null gives false. instanceof also accepts subclasses: a SocketTimeoutException matches, while a
 * plain IOException does not.
 */
static boolean isNetworkException(Throwable throwable) {
  return (throwable != null)
      && ((throwable instanceof BindException)
      || (throwable instanceof ConnectException)
      || (throwable instanceof HttpRetryException)
      || (throwable instanceof MalformedURLException)
      || (throwable instanceof NoRouteToHostException)
      || (throwable instanceof PortUnreachableException)
      || (throwable instanceof ProtocolException)
      || (throwable instanceof SocketException)
      || (throwable instanceof SocketTimeoutException)
      || (throwable instanceof UnknownHostException)
      || (throwable instanceof UnknownServiceException)
      || (throwable instanceof URISyntaxException));
}

// Class, file, method and line of the first stack frame whose class name contains clsName.
static String[] findCallerFrame(String clsName) {
  String[] frame = null;
  // A null or empty class name returns null without capturing a stack trace.
  if (clsName != null && !TextUtils.isEmpty(clsName)) {
    StackTraceElement[] stackTrace = new Throwable().getStackTrace();
    if (stackTrace != null) {
      int loc = -1;
      for (int i = 0; i < stackTrace.length; i++) {
        // The match is a substring test, so the name "a.B" also matches "a.BHelper" and inner
        // classes such as "a.B$1". The frame nearest the top of the stack wins.
        if (stackTrace[i].getClassName().contains(clsName)) {
          loc = i;
          break;
        }
      }
      if (loc > -1) {
        // The line number is stored as text. formatMessage reads indexes 0, 2 and 3 and leaves the
        // file name at index 1 unused.
        frame = new String[] { stackTrace[loc].getClassName(),
                               stackTrace[loc].getFileName(),
                               stackTrace[loc].getMethodName(),
                               String.valueOf(stackTrace[loc]
                                                  .getLineNumber()) };
      }
    }
  }
  return frame;
}

// Class, file, method and line of the third frame of the throwable's stack trace.
static String[] getThrowableFrame(Throwable throwable) {
  String[] frame = null;
  if (throwable != null) {
    StackTraceElement[] sTraces = throwable.getStackTrace();
    // With fewer than three frames, frame stays null and formatMessage then leaves out the
    // location.
    if (sTraces != null && sTraces.length > 2) {
      frame = new String[] { sTraces[2].getClassName(),
                             sTraces[2].getFileName(),
                             sTraces[2].getMethodName(),
                             String.valueOf(sTraces[2].getLineNumber()) };
    }
  }
  return frame;
}

static String stackTraceToString(Throwable throwable) {
  // A null throwable gives null, not an empty string.
  if (throwable == null) return null;
  StringWriter writer = new StringWriter();
  PrintWriter pw = new PrintWriter(writer);
  // The trace, including its causes, is printed into the StringWriter, and its contents are
  // returned.
  throwable.printStackTrace(pw);
  return writer.toString();
}

/**
 * Example: tag "Net", frame {"a.B", "B.java", "run", "42"} and message "ok" give
 * "[Net][a.B][run][line:42] \n[ok]". With a null frame the result equals buildMessage.
 */
static String formatMessage(String[] stackFrame, String tag, String message)
{
  StringBuffer sbuf = new StringBuffer();
  sbuf.append("[" + tag + "]");
  if (stackFrame != null) {
    sbuf.append("[" + stackFrame[0] + "]");
    sbuf.append("[" + stackFrame[2] + "]");
    sbuf.append("[line:" + stackFrame[3] + "] \n");
  }
  sbuf.append("[" + message + "]");
  return sbuf.toString();
}

/**
 * String concatenation turns a null tag or message into the text "null" inside the brackets, for
 * example "[null][x]".
 */
static String buildMessage(String tag, String message) {
  StringBuffer sbuf = new StringBuffer();
  sbuf.append("[" + tag + "]");
  sbuf.append("[" + message + "]");
  return sbuf.toString();
}
}
