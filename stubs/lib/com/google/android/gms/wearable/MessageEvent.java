/* Stand-in for com.google.android.gms.wearable (Play services Wear API, not served here): a phone with
   no paired watch. */
package com.google.android.gms.wearable;

/** A message from a node: a path and a payload. */
public interface MessageEvent {
    String getPath();

    byte[] getData();
}
