/*
 * Empty abstract base class with no members, defining no behaviour for subclasses.
 */
package com.socdm.d.adgeneration;

public abstract class AdgBaseEntity
{
}
