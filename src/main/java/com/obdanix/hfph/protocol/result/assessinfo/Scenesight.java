/*
 * Declares no fields or methods, so each instance carries no data.
 */
package com.obdanix.hfph.protocol.result.assessinfo;

public class Scenesight {
}
