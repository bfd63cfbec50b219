// Stand-in for the maker's npble library (BLE link layer), written from the app's calls: the SDK
// entry point.
package npble.nopointer;

import android.content.Context;

public class npBleSDK {

    public static void initSDK(Context ctx) {
        // Nothing to set up here: the link manager takes the context in its constructor.
    }
}
