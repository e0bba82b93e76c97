/*
 * Reports whether the device has a usable network, using one of two checks. hasConnect looks only
 * at the active network, while isConnect scans every network the ConnectivityManager reports. Both
 * require a network to be available and connected, and isConnect passes the type name of each
 * network it checks to Tl.el.
 */
package com.obnetro.mgoal.netcall;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.obnetro.mgoal.tool.Tl;

public class NetCheck {

    public static boolean hasConnect(final Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null result means no default network is active, which is reported as disconnected.
        if(info!=null)
        {
            if(info.isAvailable() && info.isConnected())
            {
                return true;
            }
        }
        return false;
    }

    public  static boolean isConnect(final Context context)
    {
        // Stays false, because true is only returned early from inside a loop. An empty network
        // list therefore yields false.
        boolean result=false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 21 any network type counts. On older versions only types named WIFI or MOBILE
        // are considered, compared case-insensitively, so an ETHERNET-only connection there
        // returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Network[] allNetworks=null;
            if(cm!=null)
            {
                allNetworks=cm.getAllNetworks();
            }

            for (Network network : allNetworks)
            {
                NetworkInfo activeNetwork = cm.getNetworkInfo(network);
                Tl.el("Network","NETWORKNAME: "+(activeNetwork != null ? activeNetwork.getTypeName() : null));
                boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
                if (isConnected) return true;
            }

        }
        else{
            if(cm!=null)
            {
                NetworkInfo[] allNetworkInfos=cm.getAllNetworkInfo();

                if(allNetworkInfos!=null)
                {
                    for (NetworkInfo item: allNetworkInfos)
                    {
                        if(item.getTypeName().equalsIgnoreCase("WIFI") || item.getTypeName().equalsIgnoreCase("MOBILE"))
                        {
                            if(item.isConnected())
                            {
                                if(item.isAvailable())
                                {
                                    Tl.el("Network","NETWORKNAME: "+item.getTypeName());
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
