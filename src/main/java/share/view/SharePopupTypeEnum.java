package share.view;

/**
 * The kinds of share panel: the plain channel list, or a preview of the shared picture above it.
 */
public enum SharePopupTypeEnum {
    NORMAL_POPUPVIEW,
    PREVIEW_PICTURE_POPUPVIEW
}
