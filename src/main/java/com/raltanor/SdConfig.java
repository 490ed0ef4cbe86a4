package com.raltanor;

/**
 * Declares no fields or methods.
 */
public class SdConfig {
}
