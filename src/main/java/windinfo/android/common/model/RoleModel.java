package windinfo.android.common.model;

/**
 * One role of the role list.
 */
public class RoleModel {
}
