package nope;

/**
 * Moves each tracked player's fake players along with him and his target.
 */
final class RefreshTask implements Runnable {
    private final DamageTracker tracker;

    RefreshTask(DamageTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        DamageTracker.refreshAllPositions(tracker);
    }
}
