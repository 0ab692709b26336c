// Stand-in for the Xiaomi MiPush SDK's LoggerInterface (com.xiaomi.channel.commonutils.logger):
// the sink the SDK writes its own log lines to once the app sets one with Logger.setLogger.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
