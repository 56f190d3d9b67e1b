/*
 * Broadcast receiver that reacts to connectivity and Wi-Fi state broadcasts by classifying the
 * active network with getConnectivityStatus. The result is 1 for Wi-Fi, 2 for mobile data, or 3
 * when there is no active network or it has another type. onReceive switches on that code, but
 * each case only breaks, so a broadcast changes no state.
 */
package com.garlador.balbadak;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class Networkcheck extends BroadcastReceiver {
    public Networkcheck() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String simpleAction = intent.getAction();

        if(simpleAction.equals(ConnectivityManager.CONNECTIVITY_ACTION)|| simpleAction.equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
        {
            switch(getConnectivityStatus(context))
            {
                case 1:
                    break;
                case 2:
                    break;
                default:
                    break;
            }
        }
    }

    public int getConnectivityStatus(Context context)
    {
        // 3 is kept when getActiveNetworkInfo returns null, meaning no active network, or when the
        // type is neither Wi-Fi nor mobile, for example Ethernet.
        int state = 3;

        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mNetwork = connManager.getActiveNetworkInfo();

        if(mNetwork != null)
        {
            // Each Wi-Fi state branch falls through to the assignment after the chain, so any
            // active Wi-Fi network gives 1, whether it is connected, connecting or in any other
            // state.
            if(mNetwork.getType()== ConnectivityManager.TYPE_WIFI)
            {
                if(mNetwork.getState() == NetworkInfo.State.CONNECTED)
                {
                    state = 1;
                }
                else if(mNetwork.getState() == NetworkInfo.State.CONNECTING)
                {

                }
                else if(mNetwork.getState() == NetworkInfo.State.DISCONNECTED)
                {

                }
                else if(mNetwork.getState() == NetworkInfo.State.DISCONNECTING)
                {

                }
                else if(mNetwork.getState() == NetworkInfo.State.SUSPENDED)
                {

                }
                else if(mNetwork.getState() == NetworkInfo.State.UNKNOWN)
                {

                }

                state = 1;
            }
            else if(mNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                // Likewise, every mobile state ends at the assignment after the chain, giving 2.
                if(mNetwork.getState() == NetworkInfo.State.CONNECTED)
                {

                }
                else if(mNetwork.getState() == NetworkInfo.State.CONNECTING)
                {

                }
                else if(mNetwork.getState() == NetworkInfo.State.DISCONNECTED)
                {

                }
                else if(mNetwork.getState() == NetworkInfo.State.DISCONNECTING)
                {

                }
                else if(mNetwork.getState() == NetworkInfo.State.SUSPENDED)
                {

                }
                else if(mNetwork.getState() == NetworkInfo.State.UNKNOWN)
                {

                }

                state = 2;
            }
        }

        return state;
    }
}
