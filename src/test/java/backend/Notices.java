package backend;

/**
 * Test-side system notice to a member: the operators send these, and no stand-in plays them, so a test puts one
 * straight on the backend's records.
 */
public final class Notices {

    /** Sends the member with phone an unread system notice saying body. */
    public static void send(Backend b, String phone, String body) {
        synchronized (b) {
            b.message(Data.s(b.one("members", "member_mobile", phone), "member_id"), 1, body, Data.obj("from_member_name", "系统消息"));
        }
    }
}
