// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a module method that JavaScript may call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
  /** True for a method whose return value is handed back to the script that called it. */
  boolean isBlockingSynchronousMethod() default false;
}
