package com.valtarex.rpm.autoupgrader.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checked exception super class for all checked exceptions generated in the application.
 */
public class ApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	private String errorMessage;

	/**
	 * One logger per exception instance, named after the runtime subclass. Field initializers run
	 * after super(), so the logger is set before the constructor bodies use it.
	 */
	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Creates an <code>ApplicationException</code> instance.
	 */
	public ApplicationException() {
		super();
	}

	/**
	 * Creates an <code>ApplicationException</code> instance.
	 * 
	 * @param cause
	 *            Throwable to get application exception message from.
	 */
	public ApplicationException(final Throwable cause) {
		super(cause);
		// No errorMessage is set, so the logged text starts with "null" followed by the cause's
		// message.
		logger.info(getMessage());
	}

	/**
	 * Creates an <code>ApplicationException</code> instance.
	 * 
	 * @param errorMessage
	 *            Error message text.
	 */
	public ApplicationException(final String errorMessage) {
		super(errorMessage);
		this.errorMessage = errorMessage;
		logger.info(getMessage());
	}

	/**
	 * Creates an <code>ApplicationException</code> instance.
	 * 
	 * @param errorMessage
	 *            Error message text.
	 * @param cause
	 *            Throwable to get application exception message from.
	 */
	public ApplicationException(final String errorMessage,
			final Throwable cause) {
		// Only the cause goes to Throwable. The text that callers see comes from the getMessage
		// override, which joins errorMessage with the cause's message.
		super(cause);
		this.errorMessage = errorMessage;
		logger.info(getMessage());
	}

	/**
	 * Gets the exception message text for the exception.
	 * 
	 * @return String the exception message text.
	 */
	@Override
	public String getMessage() {
		// Recomputed on each call, so setErrorMessage changes later results.
		return ExceptionUtil.getExceptionMessage(errorMessage, getCause());
	}

	/**
	 * Gets the error message text for the exception.
	 * 
	 * @return String the error message text.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Sets the error message text for the exception.
	 * 
	 * @param errorMessage
	 *            Error message text.
	 */
	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
