package unnamed;

/**
 * Called by WheelView when the main spin ends on the chosen slot.
 */
public interface LuckyWheelListener {
    /**
     * Takes no arguments, so the listener must already know which slot was chosen.
     */
    void onTargetReached();
}
