/*
 * Declares no properties, so Jackson maps any JSON object to an empty instance.
 */
package com.obdanix.hfph.protocol.result.mapinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NearHouseInfo implements Serializable {
}
