/*
 * Bean holding one string, null until setType is called; nothing checks its value here.
 */
package windinfo.android.bussiness.shell.model;

/**
 * vibrateShort 的参数：页面给的震动类型。
 */
public class VibrateType {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
