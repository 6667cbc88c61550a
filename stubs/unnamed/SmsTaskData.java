/*
 * Stand-in for the maker's mini-pay SDK, written for this app: one reading of a verification SMS
 * for a page (ReadSms): messages from the sender since the task began, within a minute; the first
 * run of 4 to 8 digits goes into the page's first empty input.
 */
package unnamed;

import android.widget.EditText;

import java.util.Iterator;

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
        return new SmsHandler() {
            @Override
            public String getParam(String name) {
                return "rules".equals(name) ? rules : "temp".equals(name) ? temp
                        : "tmp_group".equals(name) ? String.valueOf(tmpGroup) : "read_time".equals(name)
                        ? String.valueOf(readTime) : super.getParam(name);
            }

            @Override
            public void onSmsStart() {
            }

            @Override
            public void onSmsResult(final String code) {
                if (container.activity == null) {
                    return;
                }
                container.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (Iterator i = container.getWidgets().iterator(); i.hasNext(); ) {
                            Object widget = i.next();
                            EditText input = widget instanceof ViewBase ? ((ViewBase) widget).getEditText() : null;
                            if (input != null && input.length() == 0) {
                                input.setText(code);
                                return;
                            }
                        }
                    }
                });
            }
        };
    }
}
