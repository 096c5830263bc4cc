/*
 * Holds shared string keys. The private constructor at 69 prevents instantiation.
 */
package obvatia.mobile.rest.util;

public class Constants 
{
	/**
	 * Unlike the other keys, this value is identical to its constant name.
	 */
	public static final String KEY_PROXYAPPSERVER = "KEY_PROXYAPPSERVER"; 
	public static final String KEY_INVALIDVERSION = "invalidVersionFound";
	public static final String KEY_VERSION = "version";
	public static final String KEY_VERSION_FULL = "versionFull";
	public static final String KEY_COMMUNICATION_OK = "communication_with_ABS_server_is_ok";
	
	private Constants() {}

}
