/*
 * Connection kinds returned by SystemUtil.getNetworkType; NONE also covers unrecognised
 * connections.
 */
package com.garledor.optvision.utils;

public enum NetWorkType {
    WIFI,
    CMWAP,
    CMNET,
    NONE,

}
