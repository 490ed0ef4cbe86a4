/*
 * Declares an empty public class in com.sd with no members.
 */
package com.sd;

public class SdConfig {
}
