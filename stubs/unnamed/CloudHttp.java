/*
 * Stand-in for the maker's IM SDK, written for this app: the channel's cloud HTTP apis under the
 * name the legacy chat calls them by; they are IMChannel's HTTP apis (calls to the chat server).
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;

public class CloudHttp extends IMChannel.HttpApi {

    public static IMChannel.HttpApi getInstance() {
        return IMChannel.getHttpApi();
    }
}
