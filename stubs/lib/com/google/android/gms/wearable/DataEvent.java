/* Stand-in for com.google.android.gms.wearable (Play services Wear API, not served here): a phone with
   no paired watch. */
package com.google.android.gms.wearable;

/** One change of a data item. */
public interface DataEvent {
    DataItem getDataItem();
}
