package cyvolor.com.taobao.client.user.feedback2;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserFeedback2Request  implements IMTOPDataObject{
	/**
	 * Unlike the favorite request, these settings are private and reached only through the
	 * accessors below.
	 */
	private String API_NAME="com.taobao.client.user.feedback2";
	private String VERSION="1.0";
	/**
	 * NEED_ECODE is false while NEED_SESSION stays true, unlike the favorite and user-info
	 * requests, which set both true.
	 */
	private boolean NEED_ECODE=false;
	private boolean NEED_SESSION=true;
	
	/**
	 * 内容
	 */
	private String content=null;
	/**
	 * 标题
	 */
	private String title=null;
	/**
	 * 作者
	 */
	private String alipayUserId=null;
	/**
	 * 反馈的应用信息,例如: iphone_1.0.2
	 */
	private String appInfo=null;
	/**
	 * 来源产品编号
	 */
	private long originRecordId=0;
		 /**
		  * Starts null like the other text fields and has no format set here.
		  */
		 private String extra=null;
		 
		 /**
		  * iphone/android
		  */
		 private String apptype=null;
		 /**
		  * 普通反馈,订单投诉,订单评价,投诉举报
		  */
		 private String semanticCategory=null;
		 /**
		  * 评论时间
		  */
		 private long commentTimeSecond=0;
	/**
	 * @return the aPI_NAME
	 */
	public String getAPI_NAME() {
		return API_NAME;
	}
	/**
	 * @param api_name the aPI_NAME to set
	 */
	public void setAPI_NAME(String api_name) {
		// Each object holds its own copy of the name and version, so changing them here affects
		// only this instance.
		API_NAME = api_name;
	}
	/**
	 * @return the vERSION
	 */
	public String getVERSION() {
		return VERSION;
	}
	/**
	 * @param version the vERSION to set
	 */
	public void setVERSION(String version) {
		VERSION = version;
	}
	/**
	 * @return the nEED_ECODE
	 */
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	/**
	 * @param need_ecode the nEED_ECODE to set
	 */
	public void setNEED_ECODE(boolean need_ecode) {
		NEED_ECODE = need_ecode;
	}
	/**
	 * @return the nEED_SESSION
	 */
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	/**
	 * @param need_session the nEED_SESSION to set
	 */
	public void setNEED_SESSION(boolean need_session) {
		NEED_SESSION = need_session;
	}
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the alipayUserId
	 */
	public String getAlipayUserId() {
		return alipayUserId;
	}
	/**
	 * @param alipayUserId the alipayUserId to set
	 */
	public void setAlipayUserId(String alipayUserId) {
		this.alipayUserId = alipayUserId;
	}
	/**
	 * @return the appInfo
	 */
	public String getAppInfo() {
		return appInfo;
	}
	/**
	 * @param appInfo the appInfo to set
	 */
	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}
	/**
	 * @return the originRecordId
	 */
	public long getOriginRecordId() {
		// This is a primitive long defaulting to 0, so an unset id and an explicit 0 look the
		// same.
		return originRecordId;
	}
	/**
	 * @param originRecordId the originRecordId to set
	 */
	public void setOriginRecordId(long originRecordId) {
		this.originRecordId = originRecordId;
	}
	/**
	  * @return the extra
	  */
	 public String getExtra() {
	  return extra;
	 }
	 /**
	  * @param extra the extra to set
	  */
	 public void setExtra(String extra) {
	  this.extra = extra;
	 }
	 
	 /**
	  * @return the apptype
	  */
	 public String getApptype() {
	  return apptype;
	 }
	 /**
	  * @param apptype the apptype to set
	  */
	 public void setApptype(String apptype) {
	  this.apptype = apptype;
	 }
	/**
	 * @return the semanticCategory
	 */
	public String getSemanticCategory() {
		return semanticCategory;
	}
	/**
	 * @param semanticCategory the semanticCategory to set
	 */
	public void setSemanticCategory(String semanticCategory) {
		this.semanticCategory = semanticCategory;
	}
	/**
	 * @return the commentTimeSecond
	 */
	public long getCommentTimeSecond() {
		// This reads 0 when never set, so a missing time cannot be told apart from zero.
		return commentTimeSecond;
	}
	/**
	 * @param commentTimeSecond the commentTimeSecond to set
	 */
	public void setCommentTimeSecond(long commentTimeSecond) {
		this.commentTimeSecond = commentTimeSecond;
	}
}
