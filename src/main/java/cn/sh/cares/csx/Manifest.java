/*
 * Holds one custom permission name as a string constant.
 */
package cn.sh.cares.csx;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.sh.cares.zha.permission.JPUSH_MESSAGE";
  }
}
