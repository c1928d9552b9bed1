/*
 * Builds one compareTo result from pairs that are fed in order through the append overloads and
 * read back with toComparison. Each overload checks the single comparison field before doing any
 * work, and each returns this so calls can chain. Object appends send arrays through appendArray
 * to the typed array overloads. Every array overload compares lengths first, then calls the scalar
 * append for each element pair. There is no reset, so one instance holds one comparison.
 */
package org.apache.commons.lang3.builder;

import java.util.Comparator;

/**
 * Accumulates a comparison over successive pairs. The first pair that differs fixes the result,
 * and every later call leaves it unchanged.
 */
public class CompareToBuilder {
    /**
     * Negative, zero or positive. It stays zero while every pair compared so far is equal.
     */
    private int comparison = 0;

    /**
     * Callers should test only the sign, because a Comparable or Comparator result passes through
     * with its magnitude.
     */
    public int toComparison() {
        return this.comparison;
    }

    public CompareToBuilder append(Object lhs, Object rhs) {
        // Passing null selects natural ordering. lhs must therefore be Comparable, unless it is
        // null, the same reference as rhs, or an array, or unless the result is already fixed.
        return append(lhs, rhs, null);
    }

    /**
     * The same reference, including both null, counts as equal, and null sorts before any non-null
     * value. Without a comparator, lhs must be Comparable or the cast throws ClassCastException.
     * Its compareTo result is kept as is, not reduced to -1 or 1.
     */
    public CompareToBuilder append(Object lhs, Object rhs, Comparator<?> comparator) {
        // Once an earlier pair has differed, this pair is ignored entirely, even a pair that would
        // otherwise throw.
        if (this.comparison != 0) {
            return this;
        }
        // This checks identity, not equals, so two distinct but equal objects still go on to
        // compareTo or the comparator.
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.comparison = -1;
            return this;
        }
        if (rhs == null) {
            this.comparison = 1;
            return this;
        }
        // Only lhs picks the array branch. An rhs of another array type, or a non-array rhs, makes
        // the cast in appendArray throw ClassCastException.
        if (lhs.getClass().isArray()) {
            appendArray(lhs, rhs, comparator);
        } else if (comparator == null) {
            this.comparison = ((Comparable) lhs).compareTo(rhs);
        } else {
            // The comparator is called through a raw type, so its declared type parameter is not
            // checked here. Arguments of the wrong type can fail inside compare with
            // ClassCastException.
            this.comparison = ((Comparator) comparator).compare(lhs, rhs);
        }
        return this;
    }

    private void appendArray(Object lhs, Object rhs, Comparator<?> comparator) {
        // The caller has already ruled out identical and null references, so in the typed overload
        // reached from here only the length and element checks can set the result.
        if (lhs instanceof long[]) {
            append((long[]) lhs, (long[]) rhs);
            return;
        }
        if (lhs instanceof int[]) {
            append((int[]) lhs, (int[]) rhs);
            return;
        }
        if (lhs instanceof short[]) {
            append((short[]) lhs, (short[]) rhs);
            return;
        }
        if (lhs instanceof char[]) {
            append((char[]) lhs, (char[]) rhs);
            return;
        }
        if (lhs instanceof byte[]) {
            append((byte[]) lhs, (byte[]) rhs);
            return;
        }
        if (lhs instanceof double[]) {
            append((double[]) lhs, (double[]) rhs);
            return;
        }
        if (lhs instanceof float[]) {
            append((float[]) lhs, (float[]) rhs);
        } else if (lhs instanceof boolean[]) {
            append((boolean[]) lhs, (boolean[]) rhs);
        } else {
            // Object arrays recurse through append(Object, Object, Comparator), so nested arrays are
            // compared element by element too.
            append((Object[]) lhs, (Object[]) rhs, comparator);
        }
    }

    public CompareToBuilder append(long lhs, long rhs) {
        if (this.comparison != 0) {
            return this;
        }
        // Relational operators give -1, 0 or 1 and cannot overflow, unlike lhs - rhs for longs far
        // apart such as Long.MIN_VALUE and 1.
        this.comparison = lhs < rhs ? -1 : lhs > rhs ? 1 : 0;
        return this;
    }

    public CompareToBuilder append(int lhs, int rhs) {
        if (this.comparison != 0) {
            return this;
        }
        // This compares without subtracting. For lhs = Integer.MIN_VALUE and rhs = 1, lhs - rhs
        // wraps to 2147483647 and would give the wrong sign, while this yields -1.
        this.comparison = lhs < rhs ? -1 : lhs > rhs ? 1 : 0;
        return this;
    }

    public CompareToBuilder append(short lhs, short rhs) {
        if (this.comparison != 0) {
            return this;
        }
        // short, char and byte use the same three-way test, with their values widened to int for
        // the comparison.
        this.comparison = lhs < rhs ? -1 : lhs > rhs ? 1 : 0;
        return this;
    }

    public CompareToBuilder append(char lhs, char rhs) {
        if (this.comparison != 0) {
            return this;
        }
        // char compares as an unsigned 16-bit code, so 'a' (97) sorts after 'A' (65).
        this.comparison = lhs < rhs ? -1 : lhs > rhs ? 1 : 0;
        return this;
    }

    public CompareToBuilder append(byte lhs, byte rhs) {
        if (this.comparison != 0) {
            return this;
        }
        // byte is signed, so -1 sorts before 1, although as an unsigned byte -1 would be 255.
        this.comparison = lhs < rhs ? -1 : lhs > rhs ? 1 : 0;
        return this;
    }

    public CompareToBuilder append(double lhs, double rhs) {
        if (this.comparison != 0) {
            return this;
        }
        // Double.compare puts NaN above every other value and equal to itself, and puts -0.0 below
        // 0.0. For example, (-0.0, 0.0) gives -1 although -0.0 == 0.0.
        this.comparison = Double.compare(lhs, rhs);
        return this;
    }

    public CompareToBuilder append(float lhs, float rhs) {
        if (this.comparison != 0) {
            return this;
        }
        // Float.compare follows the same NaN and negative-zero rules as the double overload.
        this.comparison = Float.compare(lhs, rhs);
        return this;
    }

    public CompareToBuilder append(boolean lhs, boolean rhs) {
        if (this.comparison != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        // false sorts before true.
        if (!lhs) {
            this.comparison = -1;
        } else {
            this.comparison = 1;
        }
        return this;
    }

    /**
     * Elements go through append(Object, Object, Comparator), so each element may be null, a
     * nested array or a Comparable. A given comparator is passed down to nested object arrays but
     * is not used for primitive arrays.
     */
    public CompareToBuilder append(Object[] lhs, Object[] rhs, Comparator<?> comparator) {
        if (this.comparison != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.comparison = -1;
            return this;
        }
        if (rhs == null) {
            this.comparison = 1;
            return this;
        }
        // A shorter array sorts first whatever its contents: {9} against {1, 2} gives -1. Elements
        // are compared only when the lengths match.
        if (lhs.length != rhs.length) {
            this.comparison = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        int i = 0;
        // Stops at the first element pair that differs.
        while (i < lhs.length && this.comparison == 0) {
            // For {1, 2, 3} against {1, 5, 0}, the loop sets -1 at index 1 and never looks at
            // index 2.
            append(lhs[i], rhs[i], comparator);
            i++;
        }
        return this;
    }

    /**
     * The primitive array overloads follow the same order as the object-array one: identity, null,
     * length, then the elements from left to right through the matching scalar append.
     */
    public CompareToBuilder append(long[] lhs, long[] rhs) {
        if (this.comparison != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        // A null array sorts before any non-null array, including an empty one.
        if (lhs == null) {
            this.comparison = -1;
            return this;
        }
        if (rhs == null) {
            this.comparison = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.comparison = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        int i = 0;
        while (i < lhs.length && this.comparison == 0) {
            append(lhs[i], rhs[i]);
            i++;
        }
        return this;
    }

    public CompareToBuilder append(int[] lhs, int[] rhs) {
        if (this.comparison != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.comparison = -1;
            return this;
        }
        if (rhs == null) {
            this.comparison = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.comparison = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        // Two empty arrays pass the length test, and the loop then runs zero times, leaving
        // comparison at 0.
        int i = 0;
        while (i < lhs.length && this.comparison == 0) {
            append(lhs[i], rhs[i]);
            i++;
        }
        return this;
    }

    public CompareToBuilder append(short[] lhs, short[] rhs) {
        if (this.comparison != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.comparison = -1;
            return this;
        }
        if (rhs == null) {
            this.comparison = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.comparison = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        int i = 0;
        while (i < lhs.length && this.comparison == 0) {
            append(lhs[i], rhs[i]);
            i++;
        }
        return this;
    }

    /**
     * Compares by char code, so {'B'} sorts before {'a'}, because 66 is below 97.
     */
    public CompareToBuilder append(char[] lhs, char[] rhs) {
        if (this.comparison != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.comparison = -1;
            return this;
        }
        if (rhs == null) {
            this.comparison = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.comparison = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        int i = 0;
        while (i < lhs.length && this.comparison == 0) {
            append(lhs[i], rhs[i]);
            i++;
        }
        return this;
    }

    /**
     * Compares signed bytes element by element, so {-1} sorts before {1}.
     */
    public CompareToBuilder append(byte[] lhs, byte[] rhs) {
        if (this.comparison != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.comparison = -1;
            return this;
        }
        if (rhs == null) {
            this.comparison = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.comparison = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        int i = 0;
        while (i < lhs.length && this.comparison == 0) {
            append(lhs[i], rhs[i]);
            i++;
        }
        return this;
    }

    /**
     * Each element goes through Double.compare, so NaN at the same position counts as equal there,
     * although NaN == NaN is false.
     */
    public CompareToBuilder append(double[] lhs, double[] rhs) {
        if (this.comparison != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.comparison = -1;
            return this;
        }
        if (rhs == null) {
            this.comparison = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.comparison = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        int i = 0;
        while (i < lhs.length && this.comparison == 0) {
            append(lhs[i], rhs[i]);
            i++;
        }
        return this;
    }

    /**
     * {-0.0f} sorts before {0.0f}, because Float.compare orders the two zeros even though they are
     * ==.
     */
    public CompareToBuilder append(float[] lhs, float[] rhs) {
        if (this.comparison != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.comparison = -1;
            return this;
        }
        if (rhs == null) {
            this.comparison = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.comparison = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        int i = 0;
        while (i < lhs.length && this.comparison == 0) {
            append(lhs[i], rhs[i]);
            i++;
        }
        return this;
    }

    /**
     * {false, true} against {true, false} gives -1, decided at index 0.
     */
    public CompareToBuilder append(boolean[] lhs, boolean[] rhs) {
        if (this.comparison != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.comparison = -1;
            return this;
        }
        if (rhs == null) {
            this.comparison = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.comparison = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        int i = 0;
        while (i < lhs.length && this.comparison == 0) {
            append(lhs[i], rhs[i]);
            i++;
        }
        return this;
    }
}
