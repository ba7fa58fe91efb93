/*
 * Receives Wearable Data Layer callbacks on the phone. Data changes are only logged, with the
 * "count" value from each item. A received message is logged and may start the music service: when
 * IjkMusicService.isNullOkWear() returns true, it calls IjkMusicService.intentToStart with the
 * application context. Peer connect and disconnect, creation and destruction are logged and have
 * no other effect.
 */
package com.torrato.quDancing.ui.music.service;

import android.util.Log;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

public class MobileDataListener extends WearableListenerService {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "mobile onCreate: MobileDataListener");
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        super.onDataChanged(dataEventBuffer);
        Log.e(TAG, "mobile onDataChanged: ");

        // Events are not filtered by type or path, so every item in the buffer, deleted ones
        // included, is read as a DataMap.
        for (DataEvent dataEvent : dataEventBuffer) {
            DataMapItem dataMapItem = DataMapItem.fromDataItem(dataEvent.getDataItem());
            DataMap dataMap = dataMapItem.getDataMap();
            // DataMap.getInt returns 0 when the key is absent, so a missing count logs as 0.
            int count = dataMap.getInt("count");

            Log.e(TAG, "mobile onDataChanged:==== " + count);

        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // The payload bytes are turned into text with the platform default charset, which is UTF-8
        // on Android.
        Log.e(TAG, "mobile onMessageReceived: 临时 path" + messageEvent.getPath() + ",data:" + new String(messageEvent.getData()));
        // The service start is decided before the superclass handler runs, using only
        // IjkMusicService's own check; the message path and data do not affect it.
        if (IjkMusicService.isNullOkWear()) {
            IjkMusicService.intentToStart(getApplicationContext());
        }
        super.onMessageReceived(messageEvent);
    }

    @Override
    public void onPeerConnected(Node node) {
        super.onPeerConnected(node);
        Log.e(TAG, "mobile onPeerConnected: " + node);
    }

    @Override
    public void onPeerDisconnected(Node node) {
        super.onPeerDisconnected(node);
        Log.e(TAG, "mobile onPeerDisconnected: " + node);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "mobile onDestroy: ");
    }
}
