/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.office.evengine;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** The engine's entry point; it keeps which documents are open. */
public class EvInterface {
    private static EvInterface instance;
    private final Set<String> openedFiles = new HashSet<>();

    public static synchronized EvInterface getInterface(Context context) {
        return getInterface();
    }

    public static synchronized EvInterface getInterface() {
        if (instance == null) {
            instance = new EvInterface();
        }
        return instance;
    }

    /** The stand-in renders nothing, so it needs none of the app's information. */
    public void ISetAppInfo(Context context, boolean viewerOnly, int company, int companyCount) {
    }

    /** Registers the path as open; false when it is open already. */
    public synchronized boolean CheckOpenedFileList(String path) {
        return openedFiles.add(path);
    }

    public synchronized void closeFile(String path) {
        openedFiles.remove(path);
    }
}
