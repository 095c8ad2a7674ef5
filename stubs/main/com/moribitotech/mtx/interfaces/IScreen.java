/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.interfaces;

public interface IScreen {
    void setUpScreenElements();

    void setUpMenu();
}
