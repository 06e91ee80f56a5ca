/*
 * Supplies a logback appender for logging events, alongside a level and an additivity flag.
 */
package com.selvovel.support.logx.interfaces;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;

public interface IAppenderAdapter {

    Level getLevel();

    Appender<ILoggingEvent> getAppender();

    boolean getAdditive();

}
