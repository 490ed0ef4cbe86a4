// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// a map that native code builds for JS.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putMap(String key, WritableMap value);
}
