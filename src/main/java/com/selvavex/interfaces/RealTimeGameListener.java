/*
 * Callback fired when a word is found in a real-time match.
 */
package com.selvavex.interfaces;

public interface RealTimeGameListener {
    void onWordFound();
}
