package com.sd;

public final class BuildConfig {
}
