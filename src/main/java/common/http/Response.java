package common.http;

public interface Response {

	/**
	 * Enum for standard response fields.
	 * @description Enum for standard response
	 */
	public enum STANDARD {
		/**
		 * Constant names are lowercase to match the response field names, so renaming one breaks
		 * that match.
		 */
		responseData, result, error, data, message
	}

	/**
	 * Contains possible values that result field may contain.
	 * @description The possible values that result field may contain
	 */
	public enum RESPONSE_RESULT {
		success, failed, later, declared, required
	}
}
