/*
 * Password input that clears and resets its input whenever it is hidden, refreshes when shown
 * again, treats any typed text as a value, and leaves its listeners in place.
 */
package unnamed;

import android.view.View;

public class PasswordView extends BaseInputWidget
{
	@Override
	protected int getLayoutId()
	{
		return ResourceUtils.getLayout("mini_ui_password");
	}

	@Override
	public void setVisibility(int v)
	{
	  // 隐藏的时候清空数据
		if (v != View.VISIBLE) {
		  clearInput();
			resetInput();
		}
		
		View view = getView3();
		if (view != null) {
			view.setVisibility(v);

			if (v == View.VISIBLE) {
			  refreshView();
			}
		}
	}

	@Override
	public boolean hasValue()
	{
		if (getInputLength() == 0) {
			return super.hasValue();
		} else {
			return true;
		}
	}

    @Override
    protected void clearListeners() {
       //no need clear listener
    }
}
