/*
 * Stand-in for the Bmob backend SDK (cn.bmob.v3): callback of the in-process backend, called on
 * the main looper; e is null on success.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class CloudCodeListener {

    public abstract void done(Object result, BmobException e);
}
