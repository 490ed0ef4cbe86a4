// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// walks a map's keys.
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
