// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// a manager of native views (the app registers none).
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
