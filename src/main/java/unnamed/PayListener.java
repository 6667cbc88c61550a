package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.alipay.android.app.pay.MspInitAssistServiceImpl;
import com.alipay.android.app.pay.PayTask;

/**
 * Shows a short toast: the sign string on success, the result code on failure; memo and result are
 * not shown.
 */
public class PayListener implements PayTask.OnPayListener {

	final MspInitAssistServiceImpl service;

	public PayListener(MspInitAssistServiceImpl service) {
		this.service = service;
	}

	@Override
	public void onPaySuccess(Context context, String memo, String result,
			String sign) {
		Toast.makeText(context, sign, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPayFailed(Context context, String memo, String result,
			String resultCode) {
		Toast.makeText(context, resultCode, Toast.LENGTH_SHORT).show();
	}
}
