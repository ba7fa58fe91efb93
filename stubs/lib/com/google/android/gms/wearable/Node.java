/* Stand-in for com.google.android.gms.wearable (Play services Wear API, not served here): a phone with
   no paired watch. */
package com.google.android.gms.wearable;

/** A connected device; this phone has none. */
public interface Node {
    String getId();
}
