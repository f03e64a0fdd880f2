/*
 * Holds only what Type234 declares, as a separate type with the same six keys.
 */
package com.obdanix.hfph.protocol.result.newsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Type67 extends Type234 {

}
