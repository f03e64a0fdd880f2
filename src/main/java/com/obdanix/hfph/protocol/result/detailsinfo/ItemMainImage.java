/*
 * Declares no properties, so with ignoreUnknown set every JSON key is skipped and the result is an
 * empty instance.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemMainImage {

}
