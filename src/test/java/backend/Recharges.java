package backend;

import com.google.gson.JsonObject;

/**
 * Test-side payment of a member's balance recharges: the payment stand-ins answer unpaid, so a test reports
 * them paid straight on the backend's records, as the payment service would.
 */
public final class Recharges {

    /** Marks the member's unpaid recharges paid, adds them to the balance and logs them. */
    public static void payRecharges(Backend b, String phone) {
        synchronized (b) {
            JsonObject m = b.one("members", "member_mobile", phone);
            for (JsonObject p : b.where("pd_recharge", x -> Data.s(x, "pdr_member_id").equals(Data.s(m, "member_id")) && Data.n(x, "pdr_payment_state") == 0)) {
                Data.put(p, "pdr_payment_state", 1);
                Data.put(p, "pdr_payment_time", Data.epoch());
                Data.put(m, "available_predeposit", Data.d(m, "available_predeposit") + Data.d(p, "pdr_amount"));
                b.insert("pd_logs", "lg_id", Data.obj("lg_member_id", Data.s(m, "member_id"), "lg_member_name", Data.s(m, "member_name"), "lg_type", "充值",
                        "lg_av_amount", Data.d(p, "pdr_amount"), "lg_freeze_amount", 0.0, "lg_add_time", Data.epoch(), "lg_desc", "充值", "lg_number", Data.s(p, "pdr_sn")));
            }
        }
    }
}
