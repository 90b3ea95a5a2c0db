package unnamed;

/**
 * Stand-in for the ad library's device details; no IMEI here.
 */
final class DeviceInfo {
    static String imei;
}
