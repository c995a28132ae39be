/*
 * A checked exception carrying a VseResult code. Constructors that take no explicit result use
 * vseResultOutOfScope.
 */
package com.mivelor.av.jvse;

public class VSEException extends Exception implements IValue {

	private static final long serialVersionUID = -7219102158433724462L;
	
	private VseResult result;
	
	public VSEException() {
		result = VseResult.vseResultOutOfScope;
	}
	
	public VSEException(VseResult result) {
		this.result = result;
	}

	public VSEException(String message, VseResult result) {
		super(message);
		this.result = result;
	}

	public VSEException(String message) {
		super(message);
		setResult(VseResult.vseResultOutOfScope);
	}

	public VSEException(Throwable cause) {
		super(cause);
		setResult(VseResult.vseResultOutOfScope);
	}

	public VSEException(String message, Throwable cause) {
		super(message, cause);
		setResult(VseResult.vseResultOutOfScope);
	}
	
	public VseResult getResult() {
		return result;
	}

	/**
	 * Delegates to result, so an exception built with a null VseResult throws NullPointerException
	 * here.
	 */
	@Override
	public int valueOf() {

		return result.valueOf();
	}

	/**
	 * Returns only the result's enum name, so the message and cause do not appear in toString.
	 */
	@Override
	public String toString() {

		return result.toString();
	}
	
	private void setResult(VseResult result) {
		this.result = result;
	}
}
