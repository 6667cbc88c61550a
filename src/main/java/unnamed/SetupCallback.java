/*
 * Provider hooks in which only onDestroy acts: it calls MspHelper.checkUpdate and hands
 * ClientInfo3's RSA public key to EditTextPostProcessor, while init and release do nothing.
 */
package unnamed;

import android.content.Context;

import com.alipay.android.app.ui.quickpay.util.EditTextPostProcessor;

public class SetupCallback extends MspProvider {
	@Override
	public void init(Context context) {

	}

	@Override
	public void onDestroy() {
		MspHelper.checkUpdate();
		EditTextPostProcessor.setRsaPublicKey(ClientInfo3.getInstance().getRsaPublicKey());
	}

	@Override
	public void release(Context context) {
		
	}

}
