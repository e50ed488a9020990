/*
 * Resolves each pinned numeric id from StringIds, ViewIds and DrawableRes2 through the app's
 * Resources under Robolectric. This checks that each id still points at the resource it is named
 * after. A renumbered resource table makes these lookups return another entry or throw.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdTablesTest {

    @Test
    public void pinnedNumbersOfTheTablesResolveToTheirNames() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("再按一次退出", res.getString(StringIds.quit_tip));
        assertEquals("alice_page_mount", res.getResourceEntryName(ViewIds.alice_page_mount));
        assertEquals("back_btn_normal", res.getResourceEntryName(DrawableRes2.back_btn_normal));
        // Loading the drawable with a null theme also shows it can be built, not just that the id
        // has that name.
        assertNotNull(res.getDrawable(DrawableRes2.back_btn_normal, null));
    }
}
