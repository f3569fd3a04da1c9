package subtitle.align;

/**
 * The nine cells of the alignment grid, top row first, each row left to right.
 */
public enum AlignmentPosition {
	TL, TM, TR, ML, MM, MR, BL, BM, BR
}
