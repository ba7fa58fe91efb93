/* Stand-in for com.google.android.gms.wearable (Play services Wear API, not served here): a phone with
   no paired watch. */
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Int values by key, written to and read from the bytes of a DataItem. */
public class DataMap {
    private final Map<String, Integer> mInts = new HashMap<>();

    public void putInt(String key, int value) {
        mInts.put(key, value);
    }

    /** 0 when the key is absent. */
    public int getInt(String key) {
        Integer value = mInts.get(key);
        return value == null ? 0 : value;
    }

    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(mInts.size());
            for (Map.Entry<String, Integer> e : mInts.entrySet()) {
                out.writeUTF(e.getKey());
                out.writeInt(e.getValue());
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static DataMap fromByteArray(byte[] data) {
        DataMap map = new DataMap();
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                map.mInts.put(in.readUTF(), in.readInt());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("not a DataMap", e);
        }
        return map;
    }
}
