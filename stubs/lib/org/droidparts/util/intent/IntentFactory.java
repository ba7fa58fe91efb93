/* Stand-in for DroidParts' IntentFactory (org.droidparts, not served here): ready-made intents. */
package org.droidparts.util.intent;

import android.content.Intent;
import android.net.Uri;

public class IntentFactory {

    /** Opens the dialer with the number filled in. */
    public static Intent getDialIntent(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }
}
