package windinfo.android.common.model;

/**
 * The home recommendation data of the user, as the server sends it (JSON).
 */
public class OperateUserDataModel {
}
