/*
 * Holds the screen width as a mutable static int, which stays 0 until some code assigns it.
 */
package cn.sh.cares.csx.utils;

public class BasicInfo {
     public static int SCREEN_WIDTH;
}
