/*
 * Base for MTOP-gateway requests. It holds the context, the wrapped netbus request, the class that
 * replies are parsed into, a builder that subclasses create on first call, and a headers map that
 * subclasses fill after a reply.
 */
package unnamed;

import android.content.Context;

import com.tmall.wireless.netbus.base.TMNetBaseRequest;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;

public class BaseMtopRequest<T> extends MtopRequest implements RequestMarker{
	private static final long serialVersionUID = 1L;
	
	public Class mOutputClassType;
	protected MtopBuilder mBuidler;
	public Map<String, List<String>> mHeaders;
	public Context mContext;
	protected final TMNetBaseRequest mRequest;
	protected RequestListener mTMMtopListener;
	
	public BaseMtopRequest(Context c, TMNetBaseRequest request, Class<?> clazz)
	{
		mContext = c;
		mOutputClassType = clazz;
		mRequest = request;
	}
	
	/**
	 * Every value other than GET, including null, maps to POST.
	 */
	protected MethodEnum toMethodEnum(HttpType httpType)
	{
		if(HttpType.GET == httpType)
		{
			return MethodEnum.GET;
		}else
		{
			return MethodEnum.POST;
		}
	}
	
	public Map<String,List<String>> getHeaders(){
    	return this.mHeaders;
    }

}
