/*
 * Holds fixed app constants, plus a music flag that is read from ShareUtil.getMusicTips() once,
 * when the class is first initialized.
 */
package cn.sh.cares.csx.utils;

public class Config {
    public static final String CITY="\u957f\u6c99";
    public static final int JPUSH_ALiAS_ID=1;
    public static final int SIZE=20;
    public static boolean IS_MUSIC=ShareUtil.getMusicTips();

}
