/*
 * Holds the integer constants the library uses as result codes, connection port types, connection
 * states and log levels, plus a version string. Values repeat across groups (0 is success,
 * Bluetooth and no connection), so a number only has meaning within its group.
 */
package com.bixolon.commonlib;

/**
 * Shared constants of the common library
 */
public interface BXLCommonConst {

	/**
	 * Common library version
	 */
	public static final String COMMON_LIB_VERSION = "V1.4.3";

	/*
	 * Return Code
	 */
	/**
	 * Result code(s)
	 */
	public static final int _BXL_RC_SUCCESS 								= 0;
	/**
	 * The only negative code; every other failure code is positive, so success must be tested by
	 * equality with zero, not by sign.
	 */
	public static final int _BXL_RC_FAIL 									= -1;
	public static final int _BXL_RC_DEVICE_ALREADY_CONNECTED 				= 1;
	public static final int _BXL_RC_DEVICE_CONNECTION_LOSS 					= 4;
	public static final int _BXL_RC_DEVICE_CONNECTION_FAIL 					= 1000;
	public static final int _BXL_RC_INVALID_PARAMETER 						= 1004;
	public static final int _BXL_RC_DEVICE_NOT_CONNECTED 					= 1006;
	public static final int _BXL_RC_NOT_SUPPORTED 							= 1007;
	public static final int _BXL_RC_CONNECTION_TIMEOUT						= 1011;
	/**
	 * Port write and read failures use 50 and 100, below the 1000-range used by most other failure
	 * codes.
	 */
	public static final int _BXL_RC_FAIL_WRITE_PORT 						= 50;
	public static final int _BXL_RC_FAIL_READ_PORT							= 100;
	
	public static final int _BXL_RC_BT_NOT_AVAILABLE 						= 1021;
	public static final int _BXL_RC_BT_NOT_ENABLED 							= 1022;
	public static final int _BXL_RC_USB_NOT_AVAILABLE 						= 202;
	
	public static final int _BXL_RC_SOCKET_ERROR 							= 2000;
	
	/*
	 * Connection ports
	 */
	/**
	 * interface type(s)
	 */
	public static final int _PORT_BLUETOOTH 								= 0;
	/**
	 * Port types run from 0 to 6 without gaps.
	 */
	public static final int _PORT_NETWORK 									= 1;
	public static final int _PORT_USB 										= 2;
	public static final int _PORT_BLUETOOTH_LE								= 3;
	public static final int _PORT_WIFI_DIRECT								= 4;
	public static final int _PORT_ETHERNET									= 5;
	public static final int _PORT_WIFI										= 6;
	
	/*
	 * Connection states
	 */
	/**
	 * connection state(s)
	 */
	public static final int _CONNECTION_STATE_NONE 							= 0;
	/**
	 * States rise in order from none through connecting to connected.
	 */
	public static final int _CONNECTION_STATE_CONNECTING 					= 1;
	public static final int _CONNECTION_STATE_CONNECTED 					= 2;

	/**
	 * Log level(s)
	 */
	public static final int _LOG_LEVEL_LOW									= 1; // only loglevel Low
	public static final int _LOG_LEVEL_MIDDLE								= 2; // loglevel middle and low
	public static final int _LOG_LEVEL_HIGH									= 3; // loglevel high middle and low
}
