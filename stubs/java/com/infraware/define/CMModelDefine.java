/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.define;

/** The engine's model settings. */
public class CMModelDefine {
    public static class B {
        /** 1: .odt files open in the word viewer. */
        public static int ODT_SUPPORT_MODE() {
            return 1;
        }

        /** false: the viewers are started by the caller, not by a multi-instance check. */
        public static boolean USE_CHECK_MULTI_INSTANCE() {
            return false;
        }
    }
}
