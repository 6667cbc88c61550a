/*
 * Details of one update: name, version, info text, md5, download and patch URLs, and sizes, all
 * kept as strings rather than numbers.
 */
package cyvolor.mtop.atlas.getBaseUpdateList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAtlasGetBaseUpdateListUpdateInfo implements IMTOPDataObject{

	/**
	 * Four upgrade mode codes kept as the strings "0" to "3", so compare them with equals rather
	 * than ==.
	 */
	public static final String REMIND_UPGRADE = "0";
	public static final String FORCE_UPGRADE = "1";
	public static final String SILENCE_UPGRADE = "2";
	public static final String NO_REMIND = "3";


	/**
	 * info 
	 */
	public String info;
	/**
	 * md5 
	 */
	public String md5;
	/**
	 * name 
	 */
	public String name;
	/**
	 * patchSize 
	 */
	public String patchSize;
	/**
	 * patchUrl 
	 */
	public String patchUrl;
	/**
	 * pri 
	 */
	public String pri;
	/**
	 * size 
	 */
	public String size;
	/**
	 * url 
	 */
	public String url;
	/**
	 * version
	 */
	public String version;
}
