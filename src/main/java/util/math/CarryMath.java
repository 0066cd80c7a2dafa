package util.math;

public abstract class CarryMath
{
    /**
     * Holds 10^0 through 10^9; 10^10 would not fit in an int.
     */
    private static final int[] powersOfTen = new int[] {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};
    
    public static final int[] getPowersOfTen()
    {
        return powersOfTen;
    }
    
    // Returns whole * unit + part, first moving one unit across when whole and part have opposite signs
    public static final long addWithCarry(long oldRight, long oldCarry, long left)
    {
        long right = left, carry = oldRight;
        
        // Moving a unit keeps the sum: 2, 100, -30 gives (2-1)*100 + (-30+100) = 170 = 2*100 - 30.
        if (oldRight > 0 && left < 0)
        {
            carry--;
            right += oldCarry;            
        }
        else if (oldRight < 0 && left > 0)
        {
            carry++;
            right -= oldCarry;
        }
        
        // Throws ArithmeticException on overflow
        carry = LongMath.addExact(LongMath.multiplyExact(carry, oldCarry), right);
        
        return carry;
    }
}
