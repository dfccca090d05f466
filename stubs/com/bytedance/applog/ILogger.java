// Stand-in for the Toutiao (ByteDance) AppLog SDK, which no registry serves: it only logs.
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}
