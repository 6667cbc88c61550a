/*
 * Response type for batchdelitems3: it extends BaseOutDo and overrides getData to return the typed
 * payload stored by setData, which is null until set.
 */
package cyvolor.mtop.taobao.mustang.batchdelitems3;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoMustangBatchdelitems3Response extends BaseOutDo {
	private MtopTaobaoMustangBatchdelitems3ResponseData data;

    @Override
	public MtopTaobaoMustangBatchdelitems3ResponseData getData() {
		return data;
	}

	public void setData(MtopTaobaoMustangBatchdelitems3ResponseData data) {
		this.data = data;
	}
}
