/*
 * Update check result: hasAvailableUpdate is a boolean flag, and updateInfo holds the update's
 * details as a nested object.
 */
package cyvolor.mtop.atlas.getBaseUpdateList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAtlasGetBaseUpdateListResponseData implements IMTOPDataObject{

	/**
	 * hasAvailableUpdate
	 */
	public boolean hasAvailableUpdate;
	/**
	 * updateInfo
	 */
	public MtopAtlasGetBaseUpdateListUpdateInfo updateInfo;
}
