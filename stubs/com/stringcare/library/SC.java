// Stand-in for StringCare (com.stringcare.library.SC): reads string resources as stored, no decoding.
package com.stringcare.library;

import android.content.Context;

/** Gives the app's string resources by id; init must be called first with any context of the app. */
public class SC {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static String reveal(int id) {
        if (context == null) {
            throw new IllegalStateException("SC.init(Context) was not called");
        }
        return context.getString(id);
    }
}
