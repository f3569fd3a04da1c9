package subtitle.ui;

/**
 * Queued when the track count changes: lays the timeline out again for the new rows.
 */
final class RefreshTask implements Runnable {

	private TimelinePanel2 owner;

	RefreshTask(TimelinePanel2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.refreshLayout();
	}
}
