/*
 * A two-value choice of placeholder layout, with no data attached to either value.
 */
package windinfo.android.bussiness.alice.panel.drawer

/** 抽屉内容就绪前的占位样式：会话列表，或会议/业务菜单。 */
enum class DrawerSkeleton {
    SESSION_LIST,
    MEETING_MENU
}
