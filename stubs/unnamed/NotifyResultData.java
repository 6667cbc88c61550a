/*
 * Stand-in for the maker's FIDO agent, written for this app: the data of a notification of a
 * dialog's result to the FIDO service: the dialog's id (a).
 */
package unnamed;

import com.google.gson.annotations.Expose;

public class NotifyResultData {
    @Expose
    public String a;
}
