/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the network kind a query
 * reports. */
package unnamed;

public enum NetType {
    NET_TYPE_UNKNOW, NET_TYPE_23G, NET_TYPE_WIFI
}
