/*
 * Process-wide map from window ID to its MiniWindowManager, kept in a SparseArray. getInstance
 * creates the single registry on its first call.
 */
package unnamed;

import android.util.SparseArray;

public class FrameRegistry {

	private static FrameRegistry instance;

	private SparseArray frames = new SparseArray();

	private FrameRegistry(){}

	public static FrameRegistry getInstance(){
		if(instance == null){
			instance = new FrameRegistry();
		}

		return instance;
	}

	public void put(int windowId, MiniWindowManager frame) {
		frames.put(windowId, frame);
		
	}
	
	public boolean contains(int windowId) {
		
		// True only when a non-null manager is stored under the ID, so an ID put with null counts
		// as absent.
		return frames.get(windowId) == null ? false : true;
	}

	public void remove(int windowId) {
		
		frames.remove(windowId);
	}

	public MiniWindowManager get(int windowId) {
		return (MiniWindowManager) frames.get(windowId);
	}
}
