package tv.cjump.b;

public final class R {
  public static final class string {
    /**
     * Same value as tv.cjump.a.R.string.app_name.
     */
    public static final int app_name = 2131165410;
  }
}
