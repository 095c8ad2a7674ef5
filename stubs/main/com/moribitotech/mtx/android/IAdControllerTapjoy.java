/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.android;

public interface IAdControllerTapjoy {
}
