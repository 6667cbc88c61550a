package cyvolor.mtop.wdetail.changeArea;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailChangeAreaResponseData implements IMTOPDataObject {
}
