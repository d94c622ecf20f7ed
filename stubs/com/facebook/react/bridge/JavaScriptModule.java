// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react.bridge;

/** Marks an interface whose calls go to JavaScript. */
public interface JavaScriptModule {
}
