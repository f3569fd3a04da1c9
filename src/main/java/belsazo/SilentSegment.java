/*
 * The start and end in milliseconds of one detected run; both are -1 until set.
 */
package belsazo;

final class SilentSegment {
	public long startTime = -1;
	public long endTime = -1;
}
