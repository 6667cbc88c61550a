package unnamed;

/**
 * Represents the response result.
 *
 */
public enum ResultCode {
	/**
	 * Indicates the operation completed successfully.
	 */
	SUCCESS,

	/**
	 * Indicates the operation failed.
	 */
	FAILURE,

	/**
	 * Indicates the request was canceled.
	 */
	CANCELED,

	/**
	 * Indicates no match was found for the request.
	 */
	NO_MATCH,

	/**
	 * Indicates the request origin is incorrect.
	 */
	INCORRECT_ORIGIN,
	
	/**
	 * Indicates that the app is not installed
	 */
	NOT_INSTALLED,
	
	/**
	 * Indicates that the app is not compatible
	 */
	NOT_COMPATIBLE,
	
	/**
	 * Indicates that the requested application was not found
	 */
	APP_NOT_FOUND,
	
	/**
	 * Indicates that an update is needed
	 */
	UPDATE,
	
	/**
	 * Indicates that a transaction error has occurred
	 */
	TRANSACTION_ERROR,
	
	/**
	 * Indicates a TSI error
	 */
	TSI_ERROR,
}
