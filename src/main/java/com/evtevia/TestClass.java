/*
 * Declares an empty public class that has no fields or methods.
 */
package com.evtevia;

public class TestClass {
}
