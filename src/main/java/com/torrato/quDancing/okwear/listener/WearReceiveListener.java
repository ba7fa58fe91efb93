/*
 * Callbacks that OkWear invokes on the main thread for data changes and messages arriving from a
 * watch.
 */
package com.torrato.quDancing.okwear.listener;

import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;

/**
 * 接收手表端数据的监听
 */
public interface WearReceiveListener {

    void onReceiveDataApi(DataEventBuffer dataEvents);

    void onReceiveMessage(MessageEvent messageEvent);
}
