package windinfo.android.bussiness.alice.tab

/**
 * 主 Tab 目录：按展示顺序排列的全部 [MainTab]。
 */
class AliceTabCatalog(val tabs: List<MainTab>)
