/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.document.text;

import java.util.HashSet;
import java.util.Set;

/** The text files open in the text viewer. */
public class TextOpenFileList {
    private static final Set<String> paths = new HashSet<>();

    /** false when the path is open already. */
    public static synchronized boolean addTextOpenPath(String path) {
        return paths.add(path);
    }

    public static synchronized void removeTextOpenPath(String path) {
        paths.remove(path);
    }
}
