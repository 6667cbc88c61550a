package unnamed;

/** Mode the keyboard works on. */
public enum KeyboardMode {
	/**
	 * Each mode carries a fixed int, which getValue exposes.
	 */
	All(0),
	Digit(1),
	Money(2);

	private int value = 0;

	private KeyboardMode(int value) {
		this.value = value;
	};

	public int getValue() {
		return value;
	}
}
