/*
 * One side-block entry holding only color, id and name strings.
 */
package cyvolor.com.taobao.tmallsearch.service.TmallNavService;


public @ResponseField class SideBlockListItem{
	/**
	 * color 
	 */
	public String color;
	/**
	 * id 
	 */
	public String id;
	/**
	 * name 
	 */
	public String name;
}
