/*
 * Holds one process-wide ImageOptionsBuilder in a static field that setConfig replaces.
 */
package tv.zenlemex.baselib;

public class AppConfig {

public static ImageOptionsBuilder config;

public static void setConfig(ImageOptionsBuilder config) {
  AppConfig.config = config;
}
}
