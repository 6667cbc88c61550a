/*
 * Holds the parameters of an edit-address call: the API name and version, two boolean flags, the
 * id of the address being edited, and the post, division code, full name, address detail and
 * mobile strings. Every field is private and reached only through a getter and setter pair that
 * stores or returns the value unchanged, with no validation, so any checking of these values
 * happens outside this class.
 */
package cyvolor.com.taobao.mtop.deliver.editAddress;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverEditAddressRequest implements IMTOPDataObject
{
    /**
     * Defaults name the edit-address API with version "*" and both flags true; the setters can
     * replace any of them for one instance.
     */
    private String API_NAME = "com.taobao.mtop.deliver.editAddress";

    private String VERSION = "*";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    
    
    /**
     * All string fields start null and the id starts at 0, so whatever the caller does not set
     * stays at these values.
     */
    private String post = null;
    private long deliverId = 0L;
    private String divisionCode = null;
    private String fullName = null;
    private String addressDetail = null;
    private String mobile = null;

    public String getAPI_NAME()
    {
	return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME)
    {
	this.API_NAME = API_NAME;
    }

    public String getVERSION()
    {
	return this.VERSION;
    }

    public void setVERSION(String VERSION)
    {
	this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE()
    {
	return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE)
    {
	this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION()
    {
	return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION)
    {
	this.NEED_SESSION = NEED_SESSION;
    }

    public String getPost()
    {
	return this.post;
    }

    public void setPost(String post)
    {
	this.post = post;
    }

    public long getDeliverId()
    {
	return this.deliverId;
    }

    public void setDeliverId(long deliverId)
    {
	this.deliverId = deliverId;
    }

    public String getDivisionCode()
    {
	return this.divisionCode;
    }

    public void setDivisionCode(String divisionCode)
    {
    this.divisionCode = divisionCode;
    }

    public String getFullName()
    {
    return this.fullName;
    }

    public void setFullName(String fullName)
    {
    this.fullName = fullName;
    }

    public String getAddressDetail()
    {
    return this.addressDetail;
    }

    public void setAddressDetail(String addressDetail)
    {
    this.addressDetail = addressDetail;
    }

    public String getMobile()
    {
    return this.mobile;
    }

    public void setMobile(String mobile)
    {
    this.mobile = mobile;
    }
    
}
