/*
 * Stand-in for the maker's mini-pay SDK, written for this app: one reading of a verification SMS
 * for a page (ReadSms): messages from the sender since the task began, within a minute; the first
 * run of 4 to 8 digits goes into the page's input of the task's name (SmsTaskParams).
 */
package unnamed;

public class SmsTaskData {

    final String tradeNo;
    final String rules;
    final ItemSelector container;
    final String formName;
    final String temp = "(\\d{4,8})";
    final int tmpGroup = 1;
    final int readTime = 60;
    private final long filterTime = System.currentTimeMillis();

    public SmsTaskData(String tradeNo, String sender, ItemSelector page, String formName) {
        this.tradeNo = tradeNo;
        this.rules = sender;
        this.container = page;
        this.formName = formName;
    }

    public long getFilterTime() {
        return filterTime;
    }

    public SmsHandler getHandler() {
        return new SmsTaskParams(this);
    }
}
