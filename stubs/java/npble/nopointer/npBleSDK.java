// Stand-in for the maker's npble library (BLE link layer), written from the app's calls: the SDK
// entry point. It keeps the application context for the library's parts.
package npble.nopointer;

import android.content.Context;

public class npBleSDK {

    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
