/*
 * Implements AnalyticsResolver with no-op methods: initializing, page views, custom variables,
 * events, dispatching and enabling all return without recording or sending anything.
 */
package com.ixlefen.wordsearch.android.backend;

import android.content.Context;

import com.selvavex.interfaces.AnalyticsResolver;

public class AnalyticsTracker implements AnalyticsResolver {

    Context appContext;

    @Override
    public void initialize() {

    }

    @Override
    public void trackPageView(String path) {

    }

    @Override
    public void setCustomVar(int slot, String name, String label, int scope) {

    }

    @Override
    public void trackEvent(String category, String subCategory, String label, int value) {

    }

    @Override
    public void dispatch() {

    }

    @Override
    public void setEnabled(boolean enable) {

    }

}
