/*
 * Sends an MTOP request synchronously and turns the MtopResponse into the caller's output class.
 * call builds the MtopBuilder on first use and, unless the output class is MtopResponse itself,
 * hands the reply to processResponse. processResponse records the headers, applies the 41X check
 * and parses the bytes with fastjson. On a failed call the parsed object is still returned, after
 * either a session notice is sent or its public success field receives an error message.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tmall.wireless.netbus.base.TMNetBaseRequest;

import java.util.concurrent.Callable;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopSyncRequest extends BaseMtopRequest implements Callable {
	private static final long serialVersionUID = 1L;

	public MtopSyncRequest(Context c, TMNetBaseRequest request, Class<?> clazz) {
		super(c, request, clazz);
	}
    
    private Object processResponse(MtopResponse response)
    {
        Object res = null;
        
        // Headers are stored on the request so getHeaders can read them after call returns.
        mHeaders = response.getHeaderFields();
        response = NetBusUtils.handleAntiAttack(mContext, response);// support 41X
        
        if(response.isApiSuccess()){
            res = JSON.parseObject(response.getBytedata(), mOutputClassType);
            if(res != null)
            {
                //response data parse success , set object's member "success" to true
                NetBusUtils.invokeResponseField(res, "success", response.isApiSuccess());
            }
        }else
        {
            // mtop api返回实体对象不为空的情况下,并且接口请求失败，处理明确为：session失效、系统错误的情况下，将错误码信息设置实体对象成员“success”
            if(response.getBytedata() != null){
                res = JSON.parseObject(response.getBytedata(), mOutputClassType);
            }
            if(res != null){
                if(response.isSessionInvalid())
                {
                    //session is expired , can do something when session error received
                    SessionNotifier.notifySessionFailed(mContext, mRequest);
                }else if(NetBusUtils.isMtopSysError(response.getRetCode()))
                {
                    // Here success receives the message string from getMtopErrorMsgFromErrorCode;
                    // if the field's type cannot hold a String, the reflection error is only
                    // printed.
                    NetBusUtils.invokeResponseField(res, "success", NetBusUtils.getMtopErrorMsgFromErrorCode(response.getRetCode()));
                }
            }
        }
        
        return res;
    }

	@Override
	public Object call() {
        Object ret = null;
        
		// Non-MTOP gates are not handled here and yield null.
		if(mRequest.getGateType() != GateType.MTOP)
		{
			return null;
		}
				
		if (mBuidler == null)
		{
			mBuidler = Mtop.instance(mContext).build(mRequest, MtopSdkConfig.appKey).reqMethod(toMethodEnum(mRequest.getHttpType()));
		}
		
		MtopResponse mtopResponse;
		mtopResponse = mBuidler.syncRequest();
		
        //默认是MtopResponse类型，封装更为具体的BEAN
		if (MtopResponse.class != mOutputClassType)
		{
			// Callers asking for a raw MtopResponse skip this step, so mHeaders is not filled in
			// that case.
			ret = processResponse(mtopResponse);
		}else
		{
		    ret = mtopResponse;
		}
		
        return ret;
	}
}
