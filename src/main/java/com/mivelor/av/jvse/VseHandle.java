/*
 * An opaque int handle. Both constructors are private, so from Java outside this class only
 * INVALID_HANDLE_VALUE can be obtained.
 */
package com.mivelor.av.jvse;

public final class VseHandle implements IValue
{
    public int valueOf()
    {
        return value;
    }

    public String toString()
    {
        return Integer.toString(value);
    }

    private VseHandle()
    {
        value = -1;
    }

    private VseHandle(int value)
    {
        this.value = value;
    }

    /**
     * -1 marks an invalid handle, the same value the no-argument constructor sets.
     */
    public static final VseHandle INVALID_HANDLE_VALUE = new VseHandle(-1);
    
    private int value;
}
