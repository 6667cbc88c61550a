/* Stand-in for the maker's order SDK (trade component engine), written for this app: the terms the buyer agrees to. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class TermsComponent extends ComponentBase {

    public TermsComponent(JSONObject json) {
        super(json);
    }

    public String getUrl() {
        return data.getString("url");
    }

    public String getSimpleTerms() {
        return data.getString("simpleTerms");
    }

    public boolean isAgree() {
        Boolean agree = data.getBoolean("agree");
        return agree == null || agree;
    }

    public void setAgree(boolean agree) {
        data.put("agree", agree);
        postSetNotification();
    }

    @Override
    public String getValidateContent() {
        return isAgree() ? null : "请同意" + (getTitle() != null ? getTitle() : "");
    }
}
