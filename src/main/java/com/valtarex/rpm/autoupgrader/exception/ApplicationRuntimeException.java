package com.valtarex.rpm.autoupgrader.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unchecked exception super class for all unchecked exceptions generated in
 * the application.
 */
public class ApplicationRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept separately because getMessage reads these fields rather than Throwable's own message.
	 */
	private Throwable cause;
	private String errorMessage;
	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Creates an <code>ApplicationRuntimeException</code> instance.
	 */
	public ApplicationRuntimeException() {
		super();
	}

	/**
	 * Creates an <code>ApplicationRuntimeException</code> instance.
	 * 
	 * @param errorMessage
	 *            Error message text.
	 * @param cause
	 *            Error that generated this exception.
	 */
	public ApplicationRuntimeException(final String errorMessage,
			final Throwable cause) {
		// super(cause) makes getCause work; the fields below feed getMessage.
		super(cause);
		this.errorMessage = errorMessage;
		this.cause = cause;
		// Logged once, at info level, when the exception is constructed, not when it is thrown or
		// caught.
		logger.info(getMessage());
	}

	/**
	 * Creates an <code>ApplicationRuntimeException</code> instance.
	 * 
	 * @param errorMessage
	 *            Error message text.
	 */
	public ApplicationRuntimeException(final String errorMessage) {
		super(errorMessage);
		this.errorMessage = errorMessage;
		logger.info(errorMessage);
	}

	@Override
	public String getMessage() {
		return ExceptionUtil.getExceptionMessage(errorMessage, cause);
	}


}
