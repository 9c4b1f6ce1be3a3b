package norledex;

import android.app.DialogFragment;

/**
 * The app's dialogs' common base: the framework's DialogFragment.
 */
public abstract class DialogBase extends DialogFragment {
}
