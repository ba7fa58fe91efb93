/* Stand-in for DroidParts' DB contract (org.droidparts, not served here): names shared by its tables. */
package org.droidparts.contract;

public interface DB {

    interface Column {
        String ID = "_id";
    }
}
