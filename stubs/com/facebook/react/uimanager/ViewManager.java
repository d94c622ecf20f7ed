// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react.uimanager;

/** A native view type that JavaScript may create; the app's packages supply none. */
public abstract class ViewManager {
}
