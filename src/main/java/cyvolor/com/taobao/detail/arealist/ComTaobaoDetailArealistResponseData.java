/*
 * Payload of an arealist reply: a list of branches, each pairing a query string with a text
 * string.
 */
package cyvolor.com.taobao.detail.arealist;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoDetailArealistResponseData implements IMTOPDataObject {
	public List<Branch> branches;
	
	public static final class Branch implements IMTOPDataObject {
		public String query;
		public String text;
	}
}
