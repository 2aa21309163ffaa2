/*
 * Checks the starting state of the main activity: once it is set up, the fragment container holds
 * MenuFragment and the text block, a _StyleTextView, shows the placeholder "Write Text Here". No
 * pixels are read, so the default graphics mode is enough.
 */
package tordetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.fragments.MenuFragment;
import tordetra.utils._StyleTextView;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void startsWithMenuAndStyledText() {
        _MainActivity activity = Robolectric.buildActivity(_MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MenuFragment);
        _StyleTextView text = activity.findViewById(R.id.editTextBlock);
        assertEquals("Write Text Here", text.getText().toString());
    }
}
