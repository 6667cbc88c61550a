/*
 * Marker interface for gateway response types that extend the MTOP data-object contract without
 * adding members.
 */
package com.tmall.wireless.netbus.base;

import mtopsdk.mtop.domain.IMTOPDataObject;

public interface ITMBaseOutDo extends IMTOPDataObject {
}
