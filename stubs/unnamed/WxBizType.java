/*
 * Stand-in for the maker's IM SDK, written for this app: the business kinds of a conversation
 * under the name the legacy chat uses (EnvConfig.BizType).
 */
package unnamed;

public class WxBizType extends EnvConfig {
}
