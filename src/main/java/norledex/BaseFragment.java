package norledex;

import android.app.Fragment;

/**
 * The app's screens' common base: the framework's Fragment.
 */
public abstract class BaseFragment extends Fragment {
}
