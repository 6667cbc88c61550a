package cyvolor.mtop.wdetail.getAppendRates;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetAppendRatesResponseDataResultMainRate implements IMTOPDataObject {
}
