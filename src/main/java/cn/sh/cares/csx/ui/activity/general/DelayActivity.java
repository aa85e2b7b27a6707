package cn.sh.cares.csx.ui.activity.general;

/**
 * 总体情况页点“预警”打开的延误原因页：与航班状态页打开的 DelayResionActivity 是同一个页面。
 */
public class DelayActivity extends DelayResionActivity {
}
