/*
 * Callback for quitting an online match, registered through ActionResolver.setQuitOnlineMatch.
 */
package com.selvavex.interfaces;

public interface QuitOnlineGameListener {
    void quitOnlineMatch();
}
