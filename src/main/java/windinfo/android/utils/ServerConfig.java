package windinfo.android.utils;

/**
 * One Sky server of the debug server list (skyconfig.json): its name, id and whether it is the
 * selected one.
 */
public class ServerConfig {
    private final String name;
    private final int id;
    private final boolean selected;

    public ServerConfig(String name, int id, boolean selected) {
        this.name = name;
        this.id = id;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public boolean getSelected() {
        return selected;
    }
}
