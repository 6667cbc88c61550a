package unnamed;

/**
 * The login server's SMS operations.
 */
public interface SmsRpc {
    SmsResult sendSms(SendSmsRequest request);

    SmsResult verifySms(VerifySmsRequest request);
}
