/*
 * Share platforms report a share's progress back through these four calls.
 */
package platform;

/**
 * 分享平台报告的分享过程：开始、取消、完成、失败。
 */
public interface PlatformShareListener {
    void onStart();

    void onCancel();

    void onComplete();

    void onFailure(String code, String message);
}
