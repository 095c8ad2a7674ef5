/*
 * Callback that receives which dialog button was chosen: POSITIVE, NEGATIVE or NEUTRAL.
 */
package com.selvavex.interfaces;

public interface DialogResultListener {
    enum RESULT{
        POSITIVE,NEGATIVE,NEUTRAL
    }
    void postAction(RESULT result);
}
