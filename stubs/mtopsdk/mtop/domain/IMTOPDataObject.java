/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.domain.IMTOPDataObject: the marker of every MTOP
 * request and response object.
 */
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
