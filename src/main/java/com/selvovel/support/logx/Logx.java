package com.selvovel.support.logx;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Static entry points over SLF4J. Each call looks up its logger by name, so where output goes
 * depends on the appenders LogxConfig attached to that name.
 */
public class Logx {


    /**
     * 同步打印到日志文件
     *
     * @param msg  需要打印的内容
     * @param args 非必填参数
     */
    public static void roll(String msg, Object... args) {
        // This logs at error level, which passes every level threshold except OFF. The level set
        // on the ROLL logger therefore does not filter these calls.
        Logger logger = LoggerFactory.getLogger(LOG_NAME_DEFAULT_ROLL);
        logger.error(msg, args);
    }

    /**
     * 以 debug 级别打印到默认 logger
     *
     * @param msg  需要打印的内容
     * @param args 非必填参数
     */
    public static void d(String msg, Object... args) {
        Logger logger = LoggerFactory.getLogger(LOG_NAME_DEFAULT_ROOT);
        logger.debug(msg, args);
    }

    /**
     * 以 warn 级别打印到默认 logger
     *
     * @param msg  需要打印的内容
     * @param args 非必填参数
     */
    public static void w(String msg, Object... args) {
        Logger logger = LoggerFactory.getLogger(LOG_NAME_DEFAULT_ROOT);
        logger.warn(msg, args);
    }

    /**
     * 以 error 级别打印到默认 logger
     *
     * @param msg  需要打印的内容
     * @param args 非必填参数
     */
    public static void e(String msg, Object... args) {
        Logger logger = LoggerFactory.getLogger(LOG_NAME_DEFAULT_ROOT);
        logger.error(msg, args);
    }

    /**
     * 同步打印到文件
     *
     * @param uuid 需要创建到独立文件的标识 （如 流水号、标识名、骑手手机号、uuid等，）
     * @param msg  需要打印的内容
     * @param args 非必填参数
     */
    public static void sift(String uuid, String msg, Object... args) {
        // The MDC is per thread and this value is never removed. Later events on the same thread
        // keep this uuid until it is overwritten.
        MDC.put("uuid", uuid);
        Logger logger = LoggerFactory.getLogger(LOG_NAME_DEFAULT_SIFT);
        logger.error(msg, args);
    }

    /**
     * This is an instance method, so it needs a Logx object, unlike the other methods.
     */
    public void i(String msg, Object... args) {
        Logger logger = LoggerFactory.getLogger(LOG_NAME_DEFAULT_ROOT);
        logger.info(msg, args);
    }

    /**
     * 同步打印到日志文件
     *
     * @param tag  最好是实现非原log输出方式时注册的 name
     * @param msg  需要打印的内容
     * @param args 非必填参数
     */
    public static void ext(String tag, String msg, Object... args) {
        // The tag should match a name registered through LogxConfig.addExt*. Any other name gets a
        // default logger, which only reaches ROOT's appenders through additivity.
        Logger logger = LoggerFactory.getLogger(tag);
        logger.error(msg, args);
    }


    /**
     * 同步打印到文件
     *
     * @param tag  最好是实现非原log输出方式时注册的 logXsift name
     * @param uuid 需要创建到独立文件的标识 （如 流水号、标识名、骑手手机号、uuid等，）
     * @param msg  需要打印的内容
     * @param args 非必填参数
     */
    public static void extSift(String tag, String uuid, String msg, Object... args) {
        // The key "uuid" must equal the discriminator key of the sift adapter registered under
        // tag.
        MDC.put("uuid", uuid);
        Logger logger = LoggerFactory.getLogger(tag);
        logger.error(msg, args);
    }


    /**
     * These are the logger names that LogxConfig.addDefault* registers under. "ROOT" is the SLF4J
     * root logger name, so that logger is the ancestor of every other logger.
     */
    public static final String LOG_NAME_DEFAULT_ROLL = "ROLL";
    public static final String LOG_NAME_DEFAULT_ROOT = "ROOT";
    public static final String LOG_NAME_DEFAULT_SIFT = "SIFT";
}
