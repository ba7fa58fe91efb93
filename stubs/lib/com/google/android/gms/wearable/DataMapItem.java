/* Stand-in for com.google.android.gms.wearable (Play services Wear API, not served here): a phone with
   no paired watch. */
package com.google.android.gms.wearable;

/** A data item read as a DataMap. */
public class DataMapItem {
    private final DataMap mDataMap;

    private DataMapItem(DataMap dataMap) {
        mDataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(DataMap.fromByteArray(item.getData()));
    }

    public DataMap getDataMap() {
        return mDataMap;
    }
}
