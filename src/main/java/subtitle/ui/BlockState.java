package subtitle.ui;

/**
 * Times of one block when TimelineAdjustDialog opened; the block is found again by its name.
 */
final class BlockState {

    String name;
    long start;
    long end;

    BlockState(TimelineAdjustDialog dialog) {
    }

}
