package com.draletix.tech.wfit.netModule;

import android.content.Context;

/**
 * Gives the message for a failed network call. init keeps the application context, which the
 * net module also uses to watch the connection (NetWorkHelper).
 */
public class YCNetCodeParserHelper {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }

    /**
     * The server's or the connection's own message, else one naming the code.
     */
    static String parse(int code, String msg) {
        if (msg != null && msg.length() > 0) return msg;
        return "network error " + code;
    }
}
