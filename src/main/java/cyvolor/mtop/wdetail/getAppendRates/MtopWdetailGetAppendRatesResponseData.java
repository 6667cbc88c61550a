package cyvolor.mtop.wdetail.getAppendRates;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetAppendRatesResponseData implements IMTOPDataObject {
    public MtopWdetailGetAppendRatesResponseDataResult result;
}
