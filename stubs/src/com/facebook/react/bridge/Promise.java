// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// the JS promise a module settles.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
