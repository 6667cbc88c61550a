/*
 * Stand-in for the maker's mini-pay SDK, written for this app: one call of a form's action. An
 * action's name holds one or more calls separated by ';': local ones "loc:<type>(<args>)" (the
 * ActionType of that name, case ignored) and requests to the pay gateway ("/cashier/pay" ...),
 * which are Submit calls. The other parts of the action (host, params, api ...) are read from it.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionCall {

    public enum ActionType {
        None, Submit, Back, Exit, Cancel, Finish, Redo, Refresh, Flush, Success, Dismiss, LocalDismiss,
        ValueChanged, SwitchHint, SwitchHome, OpenMenu, EditMode, Fullpay, SwitchFull, Alert, Confirm,
        WapPay, Alipay, Show, Hide, SetText, ChangeHint, ChangeSubmitValue, StartApp, ReadSms, Certificate,
        FindPwd, ReadBankCard, ScanFinger, ShowSafeCode, tel, Pick, Sheet, OpenUri, DownLoad, DisableConfirm,
        Update, Toast, OpenWeb, ReturnData;

        /** The type of a local call's name ("openweb" is OpenWeb); None when there is none. */
        static ActionType fromName(String name) {
            for (ActionType type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return None;
        }
    }

    public ActionType type;
    private Action action;
    private String target;
    private JsonObj params;
    private final JsonObj arguments = new JsonObj();

    public ActionCall(ActionType type) {
        this.type = type;
        this.target = "";
    }

    ActionCall(Action action, String call) {
        this.action = action;
        this.target = call;
        if (call.startsWith("loc:")) {
            int end = call.indexOf('(');
            type = ActionType.fromName(call.substring(4, end < 0 ? call.length() : end).trim());
        } else {
            type = ActionType.Submit;
        }
    }

    /** The calls of an action's name, in order; none for no action. */
    public static ActionCall[] fromAction(Action action) {
        List<ActionCall> calls = new ArrayList<ActionCall>();
        if (action != null && action.getName() != null) {
            for (String call : splitCalls(action.getName())) {
                if (!TextUtils.isEmpty(call.trim())) {
                    calls.add(new ActionCall(action, call.trim()));
                }
            }
        }
        return calls.toArray(new ActionCall[calls.size()]);
    }

    public static ActionCall[] parse(Action action) {
        return fromAction(action);
    }

    public static ActionCall[] parseActions(Action action) {
        return fromAction(action);
    }

    /** Splits on ';' outside quotes and parentheses. */
    private static List<String> splitCalls(String name) {
        List<String> calls = new ArrayList<String>();
        int depth = 0;
        char quote = 0;
        int start = 0;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            } else if (c == ';' && depth == 0) {
                calls.add(name.substring(start, i));
                start = i + 1;
            }
        }
        calls.add(name.substring(start));
        return calls;
    }

    /** The call's text, "loc:<type>(<args>)" or the request's name. */
    public String getArgs() {
        return target;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getActionName() {
        return target;
    }

    /** Values a widget adds to the call (the chosen country, ...), sent with the form's data. */
    public JsonObj getArguments() {
        return arguments;
    }

    public void setParams(JsonObj params) {
        this.params = params;
    }

    /** The action's own data (its JSON), or the params given to the call. */
    public JsonObj getData() {
        if (params != null) {
            return params;
        }
        return action != null && action.getRawData() != null ? action.getRawData() : new JsonObj();
    }

    public String getValue() {
        return getParams();
    }

    public boolean needsValidation() {
        return isValidate();
    }

    public String getTradeNo() {
        return AppContext.getInstance().getTradeNo();
    }

    public Action getAction() {
        return action;
    }

    /** The request's name: the call's text, for a request to the gateway. */
    public String getName() {
        return type == ActionType.Submit && action != null ? target : (action != null ? action.getName() : null);
    }

    public String getHost() {
        return action != null ? action.getHost() : null;
    }

    public String getParams() {
        if (params != null) {
            return params.toString();
        }
        return action != null ? action.getParams() : null;
    }

    public String getEnctype() {
        return action != null ? action.getEnctype() : null;
    }

    public String getRequestParam() {
        return action != null ? action.getRequestParam() : null;
    }

    public boolean isValidate() {
        return action == null || action.isValidate();
    }

    public boolean isHttps() {
        return action == null || action.isHttps();
    }

    public boolean isFormSubmit() {
        return action == null || action.isFormSubmit();
    }

    public String getNamespace() {
        return action != null ? action.getNamespace() : null;
    }

    public String getApiVersion() {
        return action != null ? action.getApiVersion() : null;
    }

    public String getApiName() {
        return action != null ? action.getApiName() : null;
    }
}
