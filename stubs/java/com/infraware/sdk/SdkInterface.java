/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.sdk;

/** What the app tells the engine about itself. */
public class SdkInterface {
    public final IUserConfig mIUserConfig = new IUserConfig();

    public static class IUserConfig {
        public boolean bLogDisplay;
    }
}
