/*
 * Bridges the phone and the connected watches. connect registers this object for Wearable
 * callbacks, which are fanned out to every registered WearReceiveListener on the main thread until
 * disconnect. The send methods push one path and payload to each connected node, either on the
 * calling thread or queued on the shared sender thread. Int payloads are packed into four bytes
 * before sending.
 */
package com.torrato.quDancing.okwear;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.torrato.quDancing.okwear.listener.WearReceiveListener;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 手机与手表通信: sends a path and a payload to every connected watch and hands what the watches
 * send to the registered receivers on the main thread while connected.
 */
public class OkWear implements Wearable.Listener {

    /** One sender thread for all instances, so async sends keep their order. */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets a receiver be added while a callback loop is iterating, without a
     * concurrent modification error.
     */
    private final List<WearReceiveListener> mReceivers = new CopyOnWriteArrayList<>();

    public OkWear(Context context) {
        // Keeps the application context when there is one, so a long-lived instance does not hold
        // on to the screen that created it.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registReceiver(WearReceiveListener listener) {
        // A listener registered twice still gets each event once.
        if (!mReceivers.contains(listener)) {
            mReceivers.add(listener);
        }
    }

    public void connect() {
        Wearable.addListener(mContext, this);
    }

    public void disconnect() {
        Wearable.removeListener(mContext, this);
    }

    /**
     * An int goes as 4 big-endian bytes, which the receiving side reads back with the same order.
     */
    public void sendMessageAll(int value, String path) {
        // For example, 258 becomes the bytes 00 00 01 02.
        sendMessageAll(ByteBuffer.allocate(4).putInt(value).array(), path);
    }

    public void sendMessageAll(byte[] data, String path) {
        // Runs on the caller's thread and sends the same bytes to each node in turn; with no node
        // connected, nothing is sent.
        for (Node node : Wearable.getConnectedNodes(mContext)) {
            Wearable.sendMessage(mContext, node.getId(), path, data);
        }
    }

    public void sendMessageAllAsync(int value, String path) {
        sendMessageAllAsync(ByteBuffer.allocate(4).putInt(value).array(), path);
    }

    public void sendMessageAllAsync(final byte[] data, final String path) {
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                sendMessageAll(data, path);
            }
        });
    }

    @Override
    public void onMessageReceived(final MessageEvent messageEvent) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (WearReceiveListener receiver : mReceivers) {
                    receiver.onReceiveMessage(messageEvent);
                }
            }
        });
    }

    @Override
    public void onDataChanged(final DataEventBuffer dataEvents) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (WearReceiveListener receiver : mReceivers) {
                    receiver.onReceiveDataApi(dataEvents);
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // Runs at once when already on the main thread, so no extra post delays delivery; calls
        // from other threads post to the main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }
}
