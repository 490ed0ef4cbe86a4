// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// marks a module method that JS can call.
package com.facebook.react.bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ReactMethod {
}
