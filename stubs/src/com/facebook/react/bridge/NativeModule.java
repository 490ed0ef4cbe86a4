// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// a module that JS reaches by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
