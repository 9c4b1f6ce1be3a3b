package norledex;

/**
 * A screen that has the back key before its activity.
 */
public interface BackPressListener {
    /**
     * Returns true when the activity may go on and close.
     */
    boolean onBackPressed();
}
