/*
 * Runs an MTOP request asynchronously when called. It builds the MtopBuilder on first use, tells
 * the listener onPreExecute, registers an MtopAsyncListener that wraps this request, then starts
 * the async call. call returns what asyncRequest returns, or null when the gate is not MTOP or no
 * listener was given.
 */
package unnamed;

import android.content.Context;

import com.tmall.wireless.netbus.gate.mtop.TMNetMtopBaseRequest;
import com.tmall.wireless.netbus.netactor.mtop.MtopAsyncListener;

import java.util.concurrent.Callable;

import mtopsdk.mtop.intf.Mtop;

public class MtopAsyncRequest extends BaseMtopRequest implements Callable 
{	
	private static final long serialVersionUID = 1L;
	
    /**
     * Shadows the base field with the narrower type; after construction both fields refer to the
     * same request object.
     */
    public TMNetMtopBaseRequest mRequest;
	public MtopObjectListener mTMMtopListener;
	
	public MtopAsyncRequest(Context c, TMNetMtopBaseRequest request, Class<?> clazz, RequestListener listener)
	{
		super(c, request, clazz);
		this.mRequest = request;
		// The cast throws ClassCastException unless the listener is an MtopObjectListener.
		this.mTMMtopListener = (MtopObjectListener)listener;
	}
	
    @Override
    public Object call() 
    {
        Object result = null;
    	if(mRequest.getGateType() ==  GateType.MTOP)
    	{
    		if(mBuidler == null)
    		{
    			mBuidler = Mtop.instance(mContext).build(mRequest, MtopSdkConfig.appKey).reqMethod(toMethodEnum(mRequest.getHttpType()));
    		}
    		
    		// Without a listener nothing is sent and call returns null.
    		if(mTMMtopListener != null)
    		{
    			mTMMtopListener.onPreExecute();
    			mBuidler.addListener(new MtopAsyncListener(this));
    			result = mBuidler.asyncRequest();
    		}
    	}
    	return result;
    }
}
