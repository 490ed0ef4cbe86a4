// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// the application that hands React its host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
