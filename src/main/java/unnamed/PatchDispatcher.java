/*
 * Adapts an IPatch to a dispatch step for hot patching. runAll calls each entry of param.callbacks
 * as a PatchDispatcher and reports ALL_PATCH_FAILED only when none of them succeeded.
 */
package unnamed;

import com.taobao.hotpatch.patch.IPatch;
import com.taobao.hotpatch.patch.PatchParam;
import com.taobao.hotpatch.patch.PatchResult;

/**
 * 补丁分发器
 * 
 */
public class PatchDispatcher {

	private final IPatch patch;

	public PatchDispatcher(IPatch patch) {
		this.patch = patch;
	}

	public static final PatchResult runAll(PatchParam param) {
		// A single success clears fail; errors from one callback are printed and the loop goes on.
		// An empty callbacks array yields ALL_PATCH_FAILED.
		boolean fail = true;
		for (int i = 0; i < param.callbacks.length; i++) {
			try {
				// An entry that is not a PatchDispatcher makes the cast throw and counts as a
				// failed entry.
				PatchDispatcher callback = (PatchDispatcher) param.callbacks[i];
				callback.dispatch(param);
				fail = false;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return fail ? new PatchResult(true, PatchResult.ALL_PATCH_FAILED,
				"All patch classes excute failed") : new PatchResult(true,
				PatchResult.NO_ERROR, "");
	}

	protected void dispatch(PatchParam param) {
		if (param instanceof PatchParam) {
			applyPatch(param);
		}
	}

	protected void applyPatch(PatchParam param) {
		this.patch.handlePatch(param);
	}
}
