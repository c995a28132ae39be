/*
 * Wraps one int as a Number. The static valueOf and intValue factories each create a new instance,
 * and INTERRUPT_SCAN is a shared instance holding 1.
 */
package com.mivelor.av.jvse;

public final class VSEDWORD extends Number implements IValue {

	private static final long serialVersionUID = 8257003833481349575L;
	
	public static final VSEDWORD INTERRUPT_SCAN = new VSEDWORD(1);

    public static VSEDWORD valueOf(int n)
    {
        return new VSEDWORD(n);
    }
    
    public static VSEDWORD intValue(int n)
    {
        return new VSEDWORD(n);
    }

    public int valueOf()
    {
        return value;
    }

    public String toString()
    {
        // Printed in hex with no prefix; for example, 255 prints as ff.
        return Integer.toHexString(value);
    }

    /**
     * Also equal to an Integer holding the same value. hashCode returns the raw value, so equal
     * wrappers hash alike.
     */
    public boolean equals(Object obj)
    {
        if(obj instanceof VSEDWORD)
            return value == ((VSEDWORD)obj).valueOf();
        
        if(obj instanceof Integer)
            return value == ((Integer)obj).intValue();
        else
            return false;
    }

    public int hashCode()
    {
        return value;
    }

    public double doubleValue()
    {
        return (double)value;
    }

    public float floatValue()
    {
        return (float)value;
    }

    public int intValue()
    {
        return value;
    }

    public long longValue()
    {
        return (long)value;
    }

    private VSEDWORD(int value)
    {
        this.value = value;
    }

    private int value;
}
