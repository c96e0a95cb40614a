package tv.cjump.b;

public final class c {
  public static final class a_2 {
    /**
     * Same value as tv.cjump.a.c.a_2.app_name.
     */
    public static final int app_name = 2131165410;
  }
}
