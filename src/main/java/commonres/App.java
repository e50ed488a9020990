package commonres;

import app.resources.StringIds;

/**
 * Common string ids shared by the modules' dialogs.
 */
public final class App {

    public static final int tips = StringIds.tips;
    public static final int done = StringIds.done;

    private App() {
    }
}
