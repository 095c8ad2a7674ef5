/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.android;

/** The platform object the game is given: it holds the ad controllers. */
public interface IAndroidObject {
    IAdController getAdController();
}
