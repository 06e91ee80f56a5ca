/*
 * Applies prebuilt appender adapters to named loggers in the logback context that SLF4J is bound
 * to. The constructor resets that context, which clears any configuration set up before it. Each
 * add method then attaches one adapter's appender, additivity and level to a logger and returns
 * this for chaining. The logger is either one of the fixed names the static Logx methods write
 * through, or a name the caller chooses for Logx.ext and extSift.
 */
package com.selvovel.support.logx;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;

import com.selvovel.support.logx.appenderadapter.CatAppenderAdapter;
import com.selvovel.support.logx.appenderadapter.RollAppenderAdapter;
import com.selvovel.support.logx.appenderadapter.SiftFileAppenderAdapter;
import com.selvovel.support.logx.interfaces.IAppenderAdapter;

import org.slf4j.LoggerFactory;

public class LogxConfig {
    private final LoggerContext mLoggerContext;


    public LogxConfig() {
        mLoggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
        mLoggerContext.reset();//去除全部
    }

    /**
     * Additivity and level belong to the logger. A second adapter added under the same name
     * therefore keeps both appenders, while its additivity and level replace the first one's.
     */
    private void addAppenderIntoLogger(String name, IAppenderAdapter adapter) {
        Logger logger = mLoggerContext.getLogger(name);
        logger.addAppender(adapter.getAppender());
        logger.setAdditive(adapter.getAdditive());
        logger.setLevel(adapter.getLevel());
    }


    public LogxConfig addDefaultLogCat(CatAppenderAdapter adapter) {
        addAppenderIntoLogger(Logx.LOG_NAME_DEFAULT_ROOT, adapter);
        return this;
    }

    public LogxConfig addDefaultLogSift(SiftFileAppenderAdapter adapter) {
        addAppenderIntoLogger(Logx.LOG_NAME_DEFAULT_SIFT, adapter);
        return this;
    }

    public LogxConfig addDefaultLogRoll(RollAppenderAdapter adapter) {
        addAppenderIntoLogger(Logx.LOG_NAME_DEFAULT_ROLL, adapter);
        return this;
    }

    public LogxConfig addExtLogcat(String name, CatAppenderAdapter adapter) {
        addAppenderIntoLogger(name, adapter);
        return this;
    }

    public LogxConfig addExtLogSift(String name, SiftFileAppenderAdapter adapter) {
        addAppenderIntoLogger(name, adapter);
        return this;
    }

    public LogxConfig addExtLogRoll(String name, RollAppenderAdapter adapter) {
        addAppenderIntoLogger(name, adapter);
        return this;
    }

}
