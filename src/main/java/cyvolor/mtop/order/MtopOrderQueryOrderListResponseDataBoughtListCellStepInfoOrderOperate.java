package cyvolor.mtop.order;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperate implements IMTOPDataObject {
}
