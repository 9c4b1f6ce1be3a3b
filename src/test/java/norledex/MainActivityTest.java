/*
 * Checks that the package's launcher intent names MainActivity, and that TestApp.launch returns a
 * MainActivity whose folder_fragment and gif_fragment slots hold a FolderFragment and a
 * GifFragment. It then waits until AppClass has cached gifs, so the back press is made on the
 * screen in its loaded state. A back press with nothing stacked must finish the activity, which
 * was not finishing before.
 */
package norledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rimini.photoenhancer.AppClass;
import com.rimini.photoenhancer.R;
import com.rimini.photoenhancer.app_screens.app_activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsBothScreensAndBackAtTheTopCloses() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.rimini.photoenhancer");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        MainActivity activity = TestApp.launch();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.folder_fragment) instanceof FolderFragment);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.gif_fragment) instanceof GifFragment);
        TestApp.waitUntil(() -> AppClass.getInstance().getCachedGifs() != null);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
