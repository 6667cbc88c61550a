package unnamed;

/**
 * Telephony service interface defining operations to do on general telephony
 * service
 *
 */
public interface TelephonyService {
    /**
     * Initiate a phone call
     *
     * @param toNumber
     *            call number to dial
     */
    void dial(String toNumber);

    /**
     * To send SMS message to target number
     *
     * @param toNumber
     *            recipient of sms
     * @param smsMessage
     *            message text content
     */
    void sendSms(String toNumber, String smsMessage);
}
