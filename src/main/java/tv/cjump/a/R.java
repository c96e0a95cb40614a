package tv.cjump.a;

public final class R {
  public static final class string {
    /**
     * Same value as tv.cjump.b.R.string.app_name.
     */
    public static final int app_name = 2131165410;
  }
}
