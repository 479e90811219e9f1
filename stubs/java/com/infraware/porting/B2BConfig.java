/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.porting;

/** The engine's build settings for this customer. */
public class B2BConfig {
    public enum COMPANY_LIST { DEFAULT, JISU, END_OF_LIST }

    public static COMPANY_LIST COMPANY = COMPANY_LIST.DEFAULT;

    public static boolean USE_XlsmViewSupport() {
        return true;
    }

    public static boolean USE_PptmViewSupport() {
        return true;
    }

    public static boolean USE_DocmViewSupport() {
        return true;
    }
}
