package backend;

import com.google.gson.JsonObject;

/**
 * Test-side moves of a shop order that no stand-in makes: payment (the payment stand-ins answer unpaid) and the
 * seller's shipping, set straight on the backend's records.
 */
public final class ShopRecords {

    /** Sets the status (3 paid, 4 shipped) of the shop orders under a parent order code. */
    public static void setStatus(Backend backend, String parentOrderCode, int status) {
        synchronized (backend) {
            for (JsonObject o : backend.where("orders", "parent_order_code", parentOrderCode)) {
                Data.put(o, "status", status);
                if (status >= 3) Data.put(o, "pay_time", "2024-01-01 10:00:00");
            }
        }
    }
}
