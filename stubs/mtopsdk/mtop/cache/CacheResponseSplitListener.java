/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.cache.CacheResponseSplitListener: a listener that takes
 * a cached answer and the fresh one apart, so its call may be answered from the cache.
 */
package mtopsdk.mtop.cache;

import mtopsdk.mtop.common.MtopListener;

public interface CacheResponseSplitListener extends MtopListener {
}
