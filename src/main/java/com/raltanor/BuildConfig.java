package com.raltanor;

public final class BuildConfig {
}
