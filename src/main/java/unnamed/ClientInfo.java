/*
 * Gson data holder for a named client setting with a value, plus enabled and required flags that
 * are false unless set.
 */
package unnamed;

import com.google.gson.annotations.Expose;

public class ClientInfo {
    @Expose
    public String name;

    @Expose
    public String value;

    @Expose
    public boolean enabled = false;

    @Expose
    public boolean required = false;
}
