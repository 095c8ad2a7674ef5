/*
 * Callback handed to ActionResolver.startOnlineMatch to begin the online match.
 */
package com.selvavex.interfaces;

public interface StartOnlineGameListener {
    void startOnlineMatch();
}
