/*
 * Long add and multiply that delegate to Math's exact methods, which throw ArithmeticException on
 * overflow.
 */
package util.math;

public abstract class LongMath
{
    public static final long addExact(long left, long right)
    {
        return Math.addExact(left, right);
    }

    public static final long multiplyExact(long left, long right)
    {
        return Math.multiplyExact(left, right);
    }
}
