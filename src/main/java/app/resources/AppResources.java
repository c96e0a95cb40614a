/*
 * Holds integer resource identifier constants, grouped by kind in nested classes.
 */
package app.resources;

public final class AppResources {
    public static final class StringIds {
        public static final int app_name = 2131165410;
    }
}
