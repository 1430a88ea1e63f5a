/*
 * Holds three values, any of which may be null, with value equality, so a triple can serve as a
 * map key or a set element.
 */
package com.dalvevel.commonutils.tuple;

/**
 * Immutable group of three values.
 */
public class Triple<A, B, C> {

	public final A first;
	public final B second;
	public final C third;

	public Triple(A first, B second, C third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Triple)) {
			return false;
		}
		Triple<?, ?, ?> other = (Triple<?, ?, ?>) o;
		return equal(first, other.first) && equal(second, other.second) && equal(third, other.third);
	}

	/**
	 * Two nulls are equal, and null never equals a value.
	 */
	private static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		// Null parts count as 0 and equal parts give equal hashes, which keeps hashCode consistent
		// with equals().
		int result = first != null ? first.hashCode() : 0;
		result = 31 * result + (second != null ? second.hashCode() : 0);
		result = 31 * result + (third != null ? third.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ", " + third + ")";
	}
}
