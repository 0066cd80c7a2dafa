/*
 * Wraps an int id in its own type, with equality, hash and text form all taken from the int. The
 * static _impl methods work on a raw int and the instance methods delegate to them, so a boxed id
 * and a raw value compare and hash alike.
 */
package jp.daltarix.android.model;

public final class PartnerNotificationLogId {
    private final int value;

    private PartnerNotificationLogId(int value) {
        this.value = value;
    }



    public static final  PartnerNotificationLogId box_impl(int value) {
        return new PartnerNotificationLogId(value);
    }

    public static int constructor_impl(int value) {


        return value;
    }



    /**
     * True only when arg1 is a PartnerNotificationLogId with the same value; a plain Integer 5
     * does not equal an id of 5.
     */
    public static boolean equals_impl(int arg0, Object arg1) {
        return
                (arg1 instanceof PartnerNotificationLogId)
                        &&


                        (arg0 == ((PartnerNotificationLogId) arg1).unbox_impl());
    }



    public static final boolean equals_impl0(int arg0, int arg1) {


        return (arg0 == arg1);
    }





    public static int hashCode_impl(int arg0) {
        return Integer.hashCode(arg0);
    }



    /**
     * For example, 42 gives "PartnerNotificationLogId(value=42)".
     */
    public static  String toString_impl(int arg0) {
        return (("PartnerNotificationLogId(value=" +


                arg0) +
                ")");
    }



    @Override
    public boolean equals(Object arg0) {
        return PartnerNotificationLogId.equals_impl(this.value, arg0);
    }

    public final  int getValue() {
        return this.value;
    }



    @Override
    public int hashCode() {
        return PartnerNotificationLogId.hashCode_impl(this.value);
    }



    @Override
    public  String toString() {
        return PartnerNotificationLogId.toString_impl(this.value);
    }

    public final  int unbox_impl() {
        return this.value;
    }
}
