/*
 * An unchecked exception that carries only a message and no cause.
 */
package errors;

/**
 * 可忽略的异常：抛出后崩溃处理只记日志，不当作崩溃上报（AliceConfig 把它登记为忽略类）。
 */
public class IgnoredException extends RuntimeException {

    public IgnoredException(String message) {
        super(message);
    }
}
