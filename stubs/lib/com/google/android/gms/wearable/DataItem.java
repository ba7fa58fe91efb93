/* Stand-in for com.google.android.gms.wearable (Play services Wear API, not served here): a phone with
   no paired watch. */
package com.google.android.gms.wearable;

/** A synced data item; its data is a DataMap in DataMap.toByteArray form. */
public interface DataItem {
    byte[] getData();
}
