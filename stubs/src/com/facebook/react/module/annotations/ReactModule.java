// Stand-in for React Native (a host program whose JS runtime needs native libraries this JVM cannot load):
// marks a native module class.
package com.facebook.react.module.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ReactModule {
    String name();
}
