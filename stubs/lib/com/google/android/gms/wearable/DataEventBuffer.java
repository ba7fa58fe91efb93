/* Stand-in for com.google.android.gms.wearable (Play services Wear API, not served here): a phone with
   no paired watch. */
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The data events of one change, in order. */
public class DataEventBuffer implements Iterable<DataEvent> {
    private final List<DataEvent> mEvents;

    public DataEventBuffer(List<DataEvent> events) {
        mEvents = new ArrayList<>(events);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return mEvents.iterator();
    }
}
