/*
 * Binds an SMS read action to a resolver; subclasses get start and result callbacks.
 */
package unnamed;

public abstract class SmsHandler extends ParamResolver {

	public SmsHandler() {
		super(new ActionCall(ActionCall.ActionType.ReadSms));
	}

	public abstract void onSmsStart();

	public abstract void onSmsResult(String result);
}
