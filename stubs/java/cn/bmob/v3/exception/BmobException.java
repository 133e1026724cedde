/*
 * Stand-in for the Bmob backend SDK (cn.bmob.v3): an error answered by the in-process backend,
 * with the SDK's error code.
 */
package cn.bmob.v3.exception;

public class BmobException extends Exception {

    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
