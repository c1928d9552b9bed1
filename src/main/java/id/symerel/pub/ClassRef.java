/*
 * Holds a mutable static activity class reference that is null until assigned.
 */
package id.symerel.pub;

public final class ClassRef {
    public static Class homeActivity;
}
