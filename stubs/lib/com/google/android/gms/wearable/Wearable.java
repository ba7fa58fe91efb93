/* Stand-in for com.google.android.gms.wearable (Play services Wear API, not served here): a phone with
   no paired watch. */
package com.google.android.gms.wearable;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Wear API entry: the connected nodes (none on this phone, so every send goes nowhere) and the
 * live listeners, which get what the device's WearableListenerService receives.
 */
public final class Wearable {

    public interface Listener {
        void onMessageReceived(MessageEvent messageEvent);

        void onDataChanged(DataEventBuffer dataEvents);
    }

    private static final List<Listener> sListeners = new CopyOnWriteArrayList<>();

    private Wearable() {
    }

    public static List<Node> getConnectedNodes(Context context) {
        return Collections.emptyList();
    }

    /** Sends to one connected node; no node is connected here, so nothing is sent and it answers false. */
    public static boolean sendMessage(Context context, String nodeId, String path, byte[] data) {
        return false;
    }

    public static void addListener(Context context, Listener listener) {
        if (!sListeners.contains(listener)) sListeners.add(listener);
    }

    public static void removeListener(Context context, Listener listener) {
        sListeners.remove(listener);
    }

    static void dispatchMessage(MessageEvent messageEvent) {
        for (Listener listener : sListeners) listener.onMessageReceived(messageEvent);
    }

    static void dispatchData(DataEventBuffer dataEvents) {
        for (Listener listener : sListeners) listener.onDataChanged(dataEvents);
    }
}
