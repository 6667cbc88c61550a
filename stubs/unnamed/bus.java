/*
 * Stand-in for the maker's network bus SDK (com.tmall.wireless.netbus) facade, written for this
 * app: sends an MTOP request on the calling thread through the MTOP stand-in and binds the whole
 * answer to the response class; its public "success" field, when it has one, tells whether the
 * api succeeded. Returns null when the answer does not fit the class.
 */
package unnamed;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

public class bus {

    @SuppressWarnings("unchecked")
    public static <T extends BaseOutDo> T sendRequest(IMTOPDataObject request, Class<T> responseClass) {
        MtopResponse response = new MtopBuilder(request, null).syncRequest();
        BaseOutDo out = MtopConvert.mtopResponseToOutputDO(response, responseClass);
        if (out == null) {
            return null;
        }
        try {
            responseClass.getField("success").setBoolean(out, response.isApiSuccess());
        } catch (Exception e) {
            // a response class without the field tells nothing more
        }
        return (T) out;
    }
}
