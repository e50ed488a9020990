package sharedialog;

/**
 * 阅读页插件：实现它的 Fragment 经 ServiceLoader（@AutoService）取得，由阅读页挂在网页之上。
 */
public interface ReaderFragmentService {
}
