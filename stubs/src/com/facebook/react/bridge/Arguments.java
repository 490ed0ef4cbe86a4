// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// makes the maps handed to JS.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
