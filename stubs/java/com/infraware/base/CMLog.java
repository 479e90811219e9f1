/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.base;

public class CMLog {
    /** Returns the start time of a traced operation, in milliseconds. */
    public static long startTimeTrace(String tag) {
        return System.currentTimeMillis();
    }
}
