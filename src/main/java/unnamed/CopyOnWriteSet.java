/*
 * A thread-safe set stored as an array that is replaced, never edited, on each change. Writers are
 * synchronized and build a new array; readers use the volatile field without locking, so a
 * snapshot never changes under them. Insertion order is kept.
 */
package unnamed;

public class CopyOnWriteSet<E> {
	/**
	 * Arrays stored here are not modified after assignment, which is what lets getSnapshot hand
	 * them out directly.
	 */
	private transient volatile Object[] elements = EMPTY_ARRAY;
	private static final Object[] EMPTY_ARRAY = new Object[0];

	/**
	 * Returns false for an element already present by equals; e must be non-null because indexOf
	 * calls e.equals.
	 */
	public synchronized boolean add(E e) {
		int index = indexOf(e);
		if (index < 0) {
			Object[] newElements = new Object[elements.length + 1];
			System.arraycopy(elements, 0, newElements, 0, elements.length);
			newElements[elements.length] = e;
			elements = newElements;
			return true;
		}

		return false;
	}

	public synchronized boolean remove(E e) {
		int index = indexOf(e);
		if (index != -1) {
			// Example: removing index 1 from [a, b, c] copies a, then c, giving [a, c].
			Object[] newElements = new Object[elements.length - 1];
			System.arraycopy(elements, 0, newElements, 0, index);
			System.arraycopy(elements, index + 1, newElements, index,
					elements.length - index - 1);
			elements = newElements;
			return true;
		}
		return false;
	}

	private int indexOf(Object o) {
		for (int i = 0; i < elements.length; ++i) {
			if (o.equals(elements[i]))
				return i;
		}

		return -1;
	}

	/**
	 * Returns the live backing array, so callers must not write into it.
	 */
	public Object[] getSnapshot() {
		return elements;
	}

	public int getSize() {
		return elements.length;
	}

	public synchronized void clear() {
		elements = EMPTY_ARRAY;
	}
}
