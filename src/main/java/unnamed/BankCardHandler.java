/*
 * Binds a bank-card read action to a resolver; subclasses receive the card number.
 */
package unnamed;

public abstract class BankCardHandler extends ParamResolver {
    public BankCardHandler() {
        super(new ActionCall(ActionCall.ActionType.ReadBankCard));
    }

    public abstract void onBankCardResult(String cardNo);
}
