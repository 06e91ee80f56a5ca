/*
 * Creates a plain file appender and attaches it straight to a named logger during construction,
 * instead of handing it to LogxConfig. Building an instance therefore changes the global logging
 * setup at once, and building two for the same name adds two appenders. The builder only takes the
 * logger name and file path. Pattern, append, additivity, lazy opening and level always keep their
 * defaults because no setters exist for them.
 */
package com.selvovel.support.logx.appenderadapter;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.FileAppender;

import org.slf4j.LoggerFactory;

/**
 * 用于单文件写入相同类型Logger的标识
 * 最终：用于标识要在单个文件中打印的logger。
 * 实质：用于动态添加logger进值logback的配置流程。
 */
@Deprecated
public class FileAppenderAdapter {

    private final String mLoggerName;
    private final String mLogFilePath;

    private final String mContentPattern;
    public final boolean mAppend;
    public final boolean mAdditive;
    public final boolean mLazyInit;
    public final Level mNewLevel;


    public FileAppenderAdapter(Builder builder) {
        this.mLoggerName = builder.loggerName;
        this.mLogFilePath = builder.logFilePath;
        this.mContentPattern = builder.contentPattern;
        this.mAppend = builder.append;
        this.mAdditive = builder.additive;
        this.mLazyInit = builder.lazyInit;
        this.mNewLevel = builder.newLevel;

        config();
    }


    private void config() {
        LoggerContext iLoggerFactory = (LoggerContext) LoggerFactory.getILoggerFactory();

        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(iLoggerFactory);
        encoder.setPattern(mContentPattern);
        encoder.start();

        FileAppender<ILoggingEvent> fileAppender = new FileAppender<>();

        fileAppender.setContext(iLoggerFactory);
        // With lazy opening, which is the default, the file is not opened until the first event is
        // written.
        fileAppender.setLazy(mLazyInit);
        fileAppender.setAppend(mAppend);

        fileAppender.setEncoder(encoder);

        fileAppender.setFile(mLogFilePath);

        fileAppender.start();


        Logger logger = iLoggerFactory.getLogger(mLoggerName);
        // Default additivity is true, so events also reach appenders on ancestor loggers such as
        // the root logger.
        logger.setAdditive(mAdditive);
        logger.addAppender(fileAppender);
        logger.setLevel(mNewLevel);
    }


    public static class Builder {
        private String loggerName;
        private String logFilePath;

        /**
         * Default line: time to the millisecond, thread, last segment of the logger name, then the
         * message.
         */
        private String contentPattern = "%d{HH:mm:ss.SSS} [%thread] %logger{0} - %msg%n";
        private boolean append = true;
        private boolean additive = true;
        private boolean lazyInit = true;

        private Level newLevel = Level.ALL;

        public Builder(String loggerName, String logFilePath) {
            this.loggerName = loggerName;
            this.logFilePath = logFilePath;
        }

        public FileAppenderAdapter build() {
            return new FileAppenderAdapter(this);
        }

    }


}
