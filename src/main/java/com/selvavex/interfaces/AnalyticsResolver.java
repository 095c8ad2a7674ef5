/*
 * Abstracts an analytics backend: it can be enabled and initialized, and takes custom variables,
 * screen views and events, then dispatches them.
 */
package com.selvavex.interfaces;

public interface AnalyticsResolver {


    public abstract void setCustomVar(int index, String name, String value, int scopeNumber);
    public abstract void dispatch();
    public abstract void setEnabled(boolean p_status);
    public abstract void initialize();
    public abstract void trackPageView(String p_screenName);

    public abstract void trackEvent(
            String p_category,
            String p_action,
            String p_label,
            int p_value);

}
