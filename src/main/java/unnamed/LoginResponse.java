package unnamed;

import java.io.Serializable;
import java.util.Map;

/**
 * The login server's answer to unifyLogin: code "200" with the session in data (a JSON text of
 * the session fields), or an error code with its message.
 */
public class LoginResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String code;
    public String msg;
    public String data;
    public Map<String, String> extMap;
    public String tbLoginId;
    public String alipayLoginId;
    public String taobaoNick;
    public String headImg;
    public String checkCodeId;
    public String checkCodeUrl;
    public String scene;
    public String token;
    public String h5Url;
    public String signData;
    public String ssoToken;
}
