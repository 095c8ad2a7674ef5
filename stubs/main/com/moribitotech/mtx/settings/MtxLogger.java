/* Stand-in for the MTX framework (com.moribitotech.mtx), written from its callers in this project. */
package com.moribitotech.mtx.settings;

public class MtxLogger {
    public static boolean isLogsOn;

    public static void setLogs(boolean logs) {
        isLogsOn = logs;
    }
}
