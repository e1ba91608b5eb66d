/*
 * Holds the permission name this package declares for C2D messages.
 */
package mn.dreampositive.dr;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "mn.dreampositive.dr.permission.C2D_MESSAGE";
  }
}
