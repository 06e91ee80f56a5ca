/*
 * Builds a sifting appender that gives each value of an MDC key its own time-rolling file. It
 * attaches that appender to the named logger during construction, rather than leaving that to
 * LogxConfig. Building two instances for the same name therefore puts two sifting appenders on
 * that logger. The builder only takes a logger name and directory, so every other setting always
 * keeps its default.
 */
package com.selvovel.support.logx.appenderadapter;

import android.util.Log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.sift.MDCBasedDiscriminator;
import ch.qos.logback.classic.sift.SiftingAppender;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.Context;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;
import ch.qos.logback.core.sift.AppenderFactory;

import java.io.File;

import org.slf4j.LoggerFactory;

@Deprecated
public class SiftRollAppenderAdapter {
    private final String mLoggerName;
    private final String mLogFileDir;

    private final String mDiscriminator_Key;
    private final String mDiscriminator_defaultValue;

    private final String mContentPattern;

    private final String mRollFileName_Prefix;
    private final String mRollFileName_suffix;

    public final boolean mAppend;
    public final boolean mAdditive;
    public final boolean mLazyInit;
    private int mMaxHistory;
    public final Level mNewLevel;

    public SiftRollAppenderAdapter(Builder builder) {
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

        this.mMaxHistory = builder.maxHistory;

        this.mNewLevel = builder.newLevel;

        config();

    }


    private void config() {
        LoggerContext iLoggerFactory = (LoggerContext) LoggerFactory.getILoggerFactory();

        SiftingAppender appender = new SiftingAppender();
        appender.setContext(iLoggerFactory);
        appender.setName(this.mLoggerName);

        MDCBasedDiscriminator discriminator = new MDCBasedDiscriminator();
        discriminator.setKey(this.mDiscriminator_Key);// 设置MDC Key
        discriminator.setDefaultValue(this.mDiscriminator_defaultValue);
        discriminator.start();

        appender.setDiscriminator(discriminator);
        appender.setAppenderFactory(new AppenderFactory<ILoggingEvent>() {
            @Override
            public Appender<ILoggingEvent> buildAppender(Context context, String uuid) throws JoranException {
                // Writes one Android error-level log line each time the factory builds an appender
                // for a new value.
                Log.e("amm", "buildAppender  uuid=" + uuid);
                RollingFileAppender appender = new RollingFileAppender();
                // Unlike the file adapter, this factory uses the context passed in by the sifting
                // appender for the rolling appender, encoder and policy.
                appender.setContext(context);
                appender.setLazy(mLazyInit);
                appender.setAppend(mAppend);
                appender.setName("sift_roll-" + uuid);

                PatternLayoutEncoder encoder = new PatternLayoutEncoder();

                encoder.setContext(context);
                encoder.setPattern(mContentPattern);
                encoder.start();
                appender.setEncoder(encoder);

                // With the defaults, directory logs and uuid order42 give logs/sift_roll-order42_
                // plus the date in yyyy-MM-dd form plus .log. The %d token makes each value's file
                // roll daily.
                TimeBasedRollingPolicy rollingPolicy = new TimeBasedRollingPolicy();
                rollingPolicy.setContext(context);//设置上下文（每个logger都关联到logger上下文，默认上下文名称为default）。 
                rollingPolicy.setParent(appender);//指定父节点 

                //设置文件名模式（%d{yyyy-MM-dd_HH-mm-ss} {}中为SimpleDateFormat支持的格式） 
                rollingPolicy.setFileNamePattern(mLogFileDir + File.separator
                        + mRollFileName_Prefix
                        + uuid + "_%d" + mRollFileName_suffix);
                rollingPolicy.setMaxHistory(mMaxHistory);//设置日志保留数量（配合%d使用，单位为滚动策略设置的单位，默认为天）
                rollingPolicy.start();

                // No file is set on the rolling appender, so its active file name comes from the
                // policy's pattern. The policy is started and set before the appender starts.
                appender.setRollingPolicy(rollingPolicy);

                appender.start();
                return appender;
            }
        });

        appender.start();


        // The logger attached here takes additivity true by default, so events also reach ancestor
        // loggers' appenders. Level.ALL lets every level through.
        Logger iLogger = iLoggerFactory.getLogger(this.mLoggerName);

        iLogger.setAdditive(this.mAdditive);

        iLogger.addAppender(appender);

        iLogger.setLevel(this.mNewLevel);

    }


    public static class Builder {
        private String loggerName;
        private String logFileDir;


        /**
         * %-5level pads the level name to five characters so that messages line up.
         */
        private String contentPattern = "%d{HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n";

        private String rollFileName_Prefix = "sift_roll-";
        private String rollFileName_suffix = ".log";

        private String discriminator_Key = "uuid";
        private String discriminator_defaultValue = "unknown";

        /**
         * Each value's own policy gets this count. With the daily %d pattern, the default 30 keeps
         * about a month of archives.
         */
        private int maxHistory = 30;

        private boolean append = true;
        private boolean additive = true;
        private boolean lazyInit = true;


        private Level newLevel = Level.ALL;


        public Builder(String loggerName, String logFileDir) {
            this.loggerName = loggerName;
            this.logFileDir = logFileDir;
        }


        public SiftRollAppenderAdapter build() {
            return new SiftRollAppenderAdapter(this);
        }


    }
}
