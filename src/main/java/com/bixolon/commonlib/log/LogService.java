package com.bixolon.commonlib.log;

/**
 * Writes the library's log messages to standard error. The level is one of the _LOG_LEVEL_*
 * values of BXLCommonConst; nothing sets a log level, so every message is written.
 */
public class LogService {

    public static void LogE(int level, String tag, String msg) {
        System.err.println(tag + " : " + msg);
    }
}
