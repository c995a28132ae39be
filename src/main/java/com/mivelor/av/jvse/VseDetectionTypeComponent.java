/*
 * Wraps an int of component flags as a Number. Zero and single bits from 1 to 2048 (skipping 32 to
 * 128) have names. It compares equal to another component, a VSEDWORD or an Integer with the same
 * value.
 */
package com.mivelor.av.jvse;

public final class VseDetectionTypeComponent
extends Number
implements IValue
{
    /**
     * Creates a new instance on every call; no caching or range check is done.
     */
    public static VseDetectionTypeComponent valueOf(int detection_type_component)
    {
        return new VseDetectionTypeComponent(detection_type_component);
    }

    public int valueOf()
    {
        return value;
    }

    public boolean equals(Object obj)
    {
        if(obj instanceof VseDetectionTypeComponent)
            return ((VseDetectionTypeComponent)obj).value == value;
        if(obj instanceof VSEDWORD)
            return ((VSEDWORD)obj).valueOf() == value;
        if(obj instanceof Integer)
            return ((Integer)obj).intValue() == value;
        else
            return false;
    }

    public int hashCode()
    {
        return value;
    }

    public String toString()
    {
        // Names only zero or one exact flag. Any combination, such as 5 (Source plus Dropper), and
        // any unlisted value fall through to vseDetectionTypeInvalid.
        return value != 0 ? value != 1 ? value != 2 ? value != 4 ? value != 8 ? value != 16 ? value != 256 ? value != 512 ? value != 1024 ? value != 2048 ? "vseDetectionTypeInvalid" : "vseDetectionTypeRemnants" : "vseDetectionTypeHidden" : "vseDetectionTypeUnknown" : "vseDetectionTypeDamaged" : "vseDetectionTypeGeneric" : "vseDetectionTypeComponent" : "vseDetectionTypeDropper" : "vseDetectionTypeNonworking" : "vseDetectionTypeSource" : "vseDetectionTypeNone";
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

    private VseDetectionTypeComponent(int value)
    {
        this.value = value;
    }

    /**
     * Each name is a distinct bit, so several can be ORed into one value.
     */
    public static final int vseDetectionTypeNone = 0;
    public static final int vseDetectionTypeSource = 1;
    public static final int vseDetectionTypeNonworking = 2;
    public static final int vseDetectionTypeDropper = 4;
    public static final int vseDetectionTypeComponent = 8;
    public static final int vseDetectionTypeGeneric = 16;
    public static final int vseDetectionTypeDamaged = 256;
    public static final int vseDetectionTypeUnknown = 512;
    public static final int vseDetectionTypeHidden = 1024;
    public static final int vseDetectionTypeRemnants = 2048;
    /**
     * MAX is the bit above Remnants and has no name in toString.
     */
    public static final int vseDetectionTypeMAX = 4096;
    private static final long serialVersionUID = 6735135009580209271L;
    private int value;
}
