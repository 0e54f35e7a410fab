package com.valtarex.rpm.autoupgrader.exception;

/**
 * <code>ExceptionUtil</code> implements a utility that helps provide details to the cause of the exception.
 */
public class ExceptionUtil {
	
	/**
	 * Looks to get the exception message that was sent. If an exception cause was detected, it looks to extract and
	 * append its message to a parents message if it exists.
	 * 
	 * @param errorMessage
	 *            the message received.
	 * @param cause
	 *            Throwable that generated the error.
	 * 
	 * @return the final message to display.
	 */
	public static String getExceptionMessage(String errorMessage, Throwable cause) {
		// With a null cause the message is returned unchanged. Otherwise "Load failed" with cause
		// "timeout" becomes "Load failed", BECAUSE and "timeout" on three lines.
		if (null != cause) {
			String exceptionCause = cause.getMessage();
			// 5 is only the starting capacity; the builder grows as needed. A null message or
			// cause text is appended as "null".
			StringBuilder buffer = new StringBuilder(5);
			buffer.append(errorMessage);
			buffer.append(System.getProperty("line.separator"));
			buffer.append("BECAUSE");
			buffer.append(System.getProperty("line.separator"));
			buffer.append(exceptionCause);

			errorMessage = buffer.toString();
		}

		return errorMessage;
	}

}
