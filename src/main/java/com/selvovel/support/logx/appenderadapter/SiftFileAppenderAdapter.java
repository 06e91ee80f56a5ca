/*
 * Builds a sifting appender that splits events into one file per value of an MDC key, uuid, which
 * Logx.sift and extSift put before logging. For each new value, the sifting appender asks the
 * factory defined in config for an appender. That factory builds and starts a plain file appender
 * named after the value. Like the other IAppenderAdapter classes, it only exposes the appender,
 * additivity and level, and leaves attaching them to LogxConfig.
 */
package com.selvovel.support.logx.appenderadapter;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.sift.MDCBasedDiscriminator;
import ch.qos.logback.classic.sift.SiftingAppender;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.Context;
import ch.qos.logback.core.FileAppender;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.sift.AppenderFactory;

import com.selvovel.support.logx.interfaces.IAppenderAdapter;

import java.io.File;

import org.slf4j.LoggerFactory;

public class SiftFileAppenderAdapter implements IAppenderAdapter {
    private final String mLoggerName;
    private final String mLogFileDir;

    private final String mDiscriminator_Key;
    private final String mDiscriminator_defaultValue;

    private final String mContentPattern;

    private final String mRollFileName_Prefix;
    private final String mRollFileName_suffix;

    private final boolean mAppend;
    private final boolean mAdditive;
    private final boolean mLazyInit;
    private final Level mNewLevel;


    private final SiftingAppender mAppender;

    public SiftFileAppenderAdapter(Builder builder) {
        this.mLoggerName = builder.loggerName;
        this.mLogFileDir = builder.logFileDir;

        this.mDiscriminator_Key = builder.discriminator_Key;
        this.mDiscriminator_defaultValue = builder.discriminator_defaultValue;

        this.mContentPattern = builder.contentPattern;

        this.mRollFileName_Prefix = builder.rollFileName_Prefix;
        this.mRollFileName_suffix = builder.rollFileName_suffix;

        this.mAppend = builder.append;
        this.mAdditive = builder.additive;
        this.mLazyInit = builder.lazyInit;

        this.mNewLevel = builder.newLevel;

        mAppender = new SiftingAppender();
        config(mAppender);
    }


    private void config(SiftingAppender appender) {
        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();

        appender.setContext(loggerContext);
        appender.setName(this.mLoggerName);

        // The discriminator reads the key from the MDC of the logging thread. MDC values are per
        // thread and Logx.sift does not remove them, so a later event on the same thread is filed
        // under the last value put there.
        MDCBasedDiscriminator discriminator = new MDCBasedDiscriminator();
        discriminator.setKey(this.mDiscriminator_Key);// 设置MDC Key
        // Events with no value under the key are filed under this default value.
        discriminator.setDefaultValue(this.mDiscriminator_defaultValue);
        discriminator.start();

        appender.setDiscriminator(discriminator);
        // The sifting appender calls this factory once for each value it has not seen yet. It then
        // reuses the returned appender for later events with the same value.
        appender.setAppenderFactory(new AppenderFactory<ILoggingEvent>() {
            @Override
            public Appender<ILoggingEvent> buildAppender(Context context, String uuid) throws JoranException {
                PatternLayoutEncoder encoder = new PatternLayoutEncoder();
                encoder.setContext(loggerContext);
                encoder.setPattern(mContentPattern);
                encoder.start();

                FileAppender appender = new FileAppender();
                appender.setContext(loggerContext);
                // Each per-value appender gets its own name: logfile followed by the value.
                appender.setName("logfile" + uuid);
                // With the default prefix and suffix, directory logs and uuid order42 give
                // logs/sift_file-order42.log. An event with no uuid in the MDC goes to
                // logs/sift_file-unknown.log.
                appender.setFile(mLogFileDir + File.separator
                        + mRollFileName_Prefix
                        + uuid + mRollFileName_suffix);

                // Lazy and append come from the builder. By default each file is opened on its
                // first event, and existing content is kept.
                appender.setLazy(mLazyInit);
                appender.setAppend(mAppend);
                appender.setEncoder(encoder);
                appender.start();
                return appender;
            }
        });

        // Started only after the discriminator and factory are set, since the sifting appender
        // needs both to route events.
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


        /**
         * %logger{36} shortens a long logger name toward 36 characters by abbreviating its package
         * segments.
         */
        private String contentPattern = "%d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] %logger{36}%n%msg%n%n";

        private String rollFileName_Prefix = "sift_file-";
        private String rollFileName_suffix = ".log";

        /**
         * No builder setter changes the key or its default value, so with this builder events are
         * always split by uuid and fall back to unknown.
         */
        private String discriminator_Key = "uuid";
        private String discriminator_defaultValue = "unknown";

        private boolean append = true;
        private boolean additive = false;
        private boolean lazyInit = true;

        private Level newLevel = Level.ALL;

        public Builder(String loggerName, String logFileDir) {
            this.loggerName = loggerName;
            this.logFileDir = logFileDir;
        }

        public SiftFileAppenderAdapter build() {
            return new SiftFileAppenderAdapter(this);
        }

        public Builder setContentPattern(String contentPattern) {
            this.contentPattern = contentPattern;
            return this;
        }

        public Builder setRollFileName_Prefix(String rollFileName_Prefix) {
            this.rollFileName_Prefix = rollFileName_Prefix;
            return this;
        }

        public Builder setRollFileName_suffix(String rollFileName_suffix) {
            this.rollFileName_suffix = rollFileName_suffix;
            return this;
        }

        public Builder setAppend(boolean append) {
            this.append = append;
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
