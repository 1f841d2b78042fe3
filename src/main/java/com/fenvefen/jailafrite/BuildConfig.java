package com.fenvefen.jailafrite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
