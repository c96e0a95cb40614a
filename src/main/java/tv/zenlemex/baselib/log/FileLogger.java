package tv.zenlemex.baselib.log;

import com.efeizao.feizao.FeizaoApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends the messages that are to be uploaded to files/log/upload.log in the app's files dir,
 * one line each: time, tag and message.
 */
public class FileLogger {

private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

public synchronized void write(String tag, String msg) {
  File file = new File(FeizaoApp.mContext.getFilesDir(), "log/upload.log");
  file.getParentFile().mkdirs();
  try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
    out.write(timeFormat.format(new Date()) + " [" + tag + "] " + msg + "\n");
  } catch (IOException e) {
    e.printStackTrace();
  }
}

}
