/* Stand-in for com.google.android.gms.wearable (Play services Wear API, not served here): a phone with
   no paired watch. */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the device hands wear events to. Events handed to it also reach the live
 * Wearable listeners when a subclass passes them on to super.
 */
public class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
        Wearable.dispatchData(dataEvents);
    }

    public void onMessageReceived(MessageEvent messageEvent) {
        Wearable.dispatchMessage(messageEvent);
    }

    public void onPeerConnected(Node peer) {
    }

    public void onPeerDisconnected(Node peer) {
    }
}
