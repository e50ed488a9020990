package windinfo.android.bussiness.shell.model;

/**
 * 网页要求刷新“我的基金”持仓时发出的事件。
 */
public class WebIndexMyFund {
}
