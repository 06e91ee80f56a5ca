/*
 * Builds one started Android logcat appender per instance, using one layout pattern for the logcat
 * tag and another for the message. It exposes that appender with an additivity flag and a level,
 * so LogxConfig can attach all three to a logger. All setup runs in the constructor, so the
 * builder's values are fixed once build is called.
 */
package com.selvovel.support.logx.appenderadapter;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;

import com.selvovel.support.logx.interfaces.IAppenderAdapter;

import org.slf4j.LoggerFactory;

/**
 * 输出到 Logcat 的 appender 配置
 */

public class CatAppenderAdapter implements IAppenderAdapter {

    private final String mTagPattern;
    private final String mContentPattern;
    private final boolean mAdditive;
    private final Level mNewLevel;
    private final LogcatAppender mAppender;


    public CatAppenderAdapter(Builder builder) {
        this.mTagPattern = builder.tagPattern;
        this.mContentPattern = builder.contentPattern;
        this.mAdditive = builder.additive;
        this.mNewLevel = builder.newLevel;
        this.mAppender = new LogcatAppender();
        // config reads both pattern fields, so it has to run after they are copied from the
        // builder.
        config(mAppender);
    }

    /**
     * The encoders and the appender share the context SLF4J is bound to. Each encoder is started
     * before it is handed over, and the appender is started last, once both encoders are set.
     */
    private void config(LogcatAppender appender) {
        LoggerContext iLoggerFactory = (LoggerContext) LoggerFactory.getILoggerFactory();

        PatternLayoutEncoder tagEncoder = new PatternLayoutEncoder();
        tagEncoder.setContext(iLoggerFactory);
        tagEncoder.setPattern(mTagPattern);
        tagEncoder.start();

        PatternLayoutEncoder contentEncoder = new PatternLayoutEncoder();
        contentEncoder.setContext(iLoggerFactory);
        contentEncoder.setPattern(mContentPattern);
        contentEncoder.start();

        appender.setContext(iLoggerFactory);
        appender.setTagEncoder(tagEncoder);
        appender.setEncoder(contentEncoder);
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
        /**
         * %logger{0} keeps only the last segment of the logger name, so a logger named a.b.Tag
         * shows as Tag and the root logger shows as ROOT.
         */
        private String tagPattern = "%logger{0}";
        /**
         * Default message layout: a line break, the thread name in brackets, another line break,
         * then the message and a final line break.
         */
        private String contentPattern = "%n [%thread]%n%msg%n";
        private boolean additive = false;

        private Level newLevel = Level.ALL;

        public Builder() {
        }

        public CatAppenderAdapter build() {
            return new CatAppenderAdapter(this);
        }

        public Builder setTagPattern(String tagPattern) {
            this.tagPattern = tagPattern;
            return this;
        }

        public Builder setContentPattern(String contentPattern) {
            this.contentPattern = contentPattern;
            return this;
        }

        public Builder setAdditive(boolean additive) {
            this.additive = additive;
            return this;
        }

        public Builder setNewLevel(Level newLevel) {
            this.newLevel = newLevel;
            return this;
        }
    }

}
