/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

public class ShopList {

}
