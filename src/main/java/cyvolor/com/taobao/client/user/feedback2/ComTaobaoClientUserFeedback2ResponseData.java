package cyvolor.com.taobao.client.user.feedback2;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserFeedback2ResponseData implements IMTOPDataObject {
}
