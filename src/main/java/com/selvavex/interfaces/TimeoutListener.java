/*
 * Single-method callback that signals a timeout has elapsed.
 */
package com.selvavex.interfaces;

public interface TimeoutListener {
    public void TimeOut();
}
