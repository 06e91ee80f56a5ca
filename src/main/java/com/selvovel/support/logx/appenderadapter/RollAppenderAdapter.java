/*
 * Builds one started time-based rolling file appender and exposes it with an additivity flag and a
 * level for LogxConfig to attach to a logger. The appender is named after the builder's logger
 * name, but no logger is touched here. Files go under the given directory, named by the roll
 * pattern, and old archives are pruned according to the maxHistory count.
 */
package com.selvovel.support.logx.appenderadapter;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import com.selvovel.support.logx.interfaces.IAppenderAdapter;

import java.io.File;

import org.slf4j.LoggerFactory;

/**
 * 按时间滚动写入日志文件的 appender 配置
 */
public class RollAppenderAdapter implements IAppenderAdapter {


    private final String mLoggerName;
    private final String mLogFileDir;

    private final String mContentPattern;
    private final String mRollFileNamePattern;
    private final boolean mAdditive;
    private final boolean mLazyInit;
    private final Level mNewLevel;
    private final int mMaxHistory;

    private final RollingFileAppender<ILoggingEvent> mAppender;


    public RollAppenderAdapter(Builder builder) {
        this.mLoggerName = builder.loggerName;
        this.mLogFileDir = builder.logFileDir;
        this.mContentPattern = builder.contentPattern;
        this.mRollFileNamePattern = builder.rollFileNamePattern;
        this.mAdditive = builder.additive;
        this.mLazyInit = builder.lazyInit;
        this.mNewLevel = builder.newLevel;
        this.mMaxHistory = builder.maxHistory;

        mAppender = new RollingFileAppender<>();
        config(mAppender);
    }


    /**
     * The appender is given no file of its own, so the active file name comes from the rolling
     * policy's pattern. The policy needs its parent set before it starts. The encoder and policy
     * are both started and set before the appender starts.
     */
    private void config(RollingFileAppender appender) {
        LoggerContext iLoggerFactory = (LoggerContext) LoggerFactory.getILoggerFactory();

        appender.setContext(iLoggerFactory);
        // Lazy opening, the default, delays opening the file until the first event.
        appender.setLazy(mLazyInit);
        appender.setName(this.mLoggerName);

        TimeBasedRollingPolicy rollingPolicy = new TimeBasedRollingPolicy();

        rollingPolicy.setContext(iLoggerFactory);
        rollingPolicy.setParent(appender);

        // The separator joins directory and pattern. With the default roll_%d.log, %d uses the
        // yyyy-MM-dd form, so directory logs gives logs/roll_ followed by the day's date and .log,
        // and a new file begins each day.
        rollingPolicy.setFileNamePattern(this.mLogFileDir + File.separator + this.mRollFileNamePattern);

        // maxHistory counts periods of the %d pattern, so the default 7 with a daily pattern keeps
        // about a week of archives.
        rollingPolicy.setMaxHistory(this.mMaxHistory);

        rollingPolicy.start();

        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(iLoggerFactory);
        encoder.setPattern(mContentPattern);
        encoder.start();

        appender.setEncoder(encoder);
        appender.setRollingPolicy(rollingPolicy);
        appender.start();

    }


    @Override
    public boolean getAdditive() {
        return this.mAdditive;
    }

    @Override
    public Level getLevel() {
        return this.mNewLevel;
    }

    @Override
    public Appender<ILoggingEvent> getAppender() {
        return this.mAppender;
    }

    public static class Builder {
        private String loggerName;
        private String logFileDir;

        private String contentPattern = "%d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] %logger{0} %n%msg%n%n";
        private String rollFileNamePattern = "roll_%d.log";
        private int maxHistory = 7;
        /**
         * Not additive by default, so events handled here do not also reach ancestor loggers'
         * appenders.
         */
        private boolean additive = false;
        private boolean lazyInit = true;

        private Level newLevel = Level.ALL;

        public Builder(String loggerName, String logFileDir) {
            this.loggerName = loggerName;
            this.logFileDir = logFileDir;
        }

        public RollAppenderAdapter build() {
            return new RollAppenderAdapter(this);
        }

        public Builder setContentPattern(String contentPattern) {
            this.contentPattern = contentPattern;
            return this;
        }

        public Builder setRollFileNamePattern(String rollFileNamePattern) {
            this.rollFileNamePattern = rollFileNamePattern;
            return this;
        }

        public Builder setMaxHistory(int maxHistory) {
            this.maxHistory = maxHistory;
            return this;
        }

        public Builder setAdditive(boolean additive) {
            this.additive = additive;
            return this;
        }

        public Builder setLazyInit(boolean lazyInit) {
            this.lazyInit = lazyInit;
            return this;
        }

        public Builder setNewLevel(Level newLevel) {
            this.newLevel = newLevel;
            return this;
        }
    }


}
