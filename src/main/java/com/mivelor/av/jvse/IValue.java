/*
 * A common accessor for the raw int code carried by the enums and wrapper types.
 */
package com.mivelor.av.jvse;

public interface IValue {

	public int valueOf();
}
