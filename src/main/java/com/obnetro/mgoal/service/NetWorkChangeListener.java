/*
 * Reacts to broadcasts by checking the active network. When it is connected, it asks CallNotiApi
 * to fetch notifications if ApiData's singleton is not yet initialised, and then posts "start" to
 * that singleton's refreshStus. Both outcomes are logged through Tl.
 */
package com.obnetro.mgoal.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.datasync.CallNotiApi;
import com.obnetro.mgoal.tool.Tl;

public class NetWorkChangeListener extends BroadcastReceiver {
    public NetWorkChangeListener() {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try {
            if(isConnect(context)) {
                // Notifications are fetched only while ApiData is uninitialised, but the next line
                // posts the refresh value on every connected broadcast.
                if(!ApiData.getApiC().isInit()) new CallNotiApi(context).getMgoalNoti();
                ApiData.getApiC().refreshStus.postValue("start");
                Tl.el("ShweStreamFree", "It is connected Networkchanges");
            }else{
                Tl.el("ShweStreamFree", "It is not connected Netwoork NONOONNONONNONO");
            }
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when an active network exists and is both available and connected. No
     * active network gives false, and any exception while querying is logged and treated as
     * connected.
     */
    public boolean isConnect(Context context)
    {
        try {

            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected())
                return true;
            return false;
        } catch (Exception e) {
            Log.v("connectivity", e.toString());
        }

        return true;
    }
}
