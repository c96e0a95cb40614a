/*
 * Contract for log back ends: one method per level, each taking a tag, a message and an isUpload
 * flag.
 */
package tv.zenlemex.baselib.log.sink;

public interface LogSink {

void debug(String tag, String msg, boolean isUpload);

void error(String tag, String msg, boolean isUpload);

void warn(String tag, String msg, boolean isUpload);

void info(String tag, String msg, boolean isUpload);

void verbose(String tag, String msg, boolean isUpload);

}
