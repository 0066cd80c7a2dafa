/*
 * A single mutable static int holding the decimal form of 0x7f100000, which is 2131755008.
 */
package app.resources;

public abstract class PluralsIds {
    public static int plurals_7f100000 = 2131755008;
}
