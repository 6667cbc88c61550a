/*
 * Kinds of DNS event a DnsEvent carries; DNSNONE is the neutral starting value.
 */
package unnamed;

public enum DnsEventType {
	DNSFAIL,		// 域名有失败的 
	DNSTIME,
	IPERROR,
	RESLOVERROR,	// 域名解析的json数据有错误
	DNSNONE;
}
