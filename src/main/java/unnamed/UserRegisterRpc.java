package unnamed;

/**
 * The login server's register operations.
 */
public interface UserRegisterRpc {

    /** The fields every register request carries. */
    class BaseRequest {
        public String appKey;
        public String appId;
        public String apdId;
        public String token;
        public String productVersion;
        public String sdkVersion;
    }

    CountryCodeResult getCountyCode(BaseRequest request);

    CheckCodeResult mobileRegPreVerify(MobileRegPreVerifyRequest request);

    ApplySmsResult applySMS(String token, String mobileNo);

    VerifySmsResult verifySMSandMobileStatus(VerifySmsRequest request);

    RegisterResult register(RegisterRequest request);

    EmailVerifyResult verifyEmailAndVerification(EmailVerifyRequest request);

    CheckCodeResult getCheckCodeUrl(CheckCodeUrlRequest request);

    CheckCodeResult verifyMobileAndCheckCode(VerifyMobileRequest request);
}
