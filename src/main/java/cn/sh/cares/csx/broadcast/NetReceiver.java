/*
 * On each connectivity-change broadcast, posts a NetEvent to the default EventBus saying whether
 * the device is now connected, for any registered subscriber. Broadcasts with other actions are
 * ignored.
 */
package cn.sh.cares.csx.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.sh.cares.csx.utils.NetUtils;
import cn.sh.cares.csx.vo.NetEvent;

import de.greenrobot.event.EventBus;

/**
 * 网络变化监听：网络连接变化时通过 EventBus 发出 NetEvent（isNet 为当前是否有网络）。
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Connection state is read through NetUtils when the broadcast arrives, not from the
            // intent's extras.
            EventBus.getDefault().post(new NetEvent(NetUtils.isConnected(context)));
        }
    }
}
