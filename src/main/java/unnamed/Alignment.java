/*
 * Maps each alignment name to a fixed integer code from 0 through 9, which getValue returns.
 */
package unnamed;

public  enum Alignment {
	left(0), right(1), top(2), bottom(3), center_v(4), center_h(5), center(6), right_center(
			7), left_center(8), middle(9);
	private int value;

	private Alignment(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
