package com.ixlefen.wordsearch;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
