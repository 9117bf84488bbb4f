/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package obtavik.com.crowdradiocore;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.crowdtv.XXLTuberDay.permission.C2D_MESSAGE";
  }
}
