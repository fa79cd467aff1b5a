package com.android.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JdkLoggerFactory
        implements LoggerFactory {
    /**
     * Each call returns a new wrapper. java.util.logging shares the underlying Logger per name.
     */
    @Override
    public Log2 getLogger(String paramString) {
        return new JdkLogger(Logger.getLogger(paramString));
    }

    /**
     * Levels map as debug to FINE, info to INFO, warn to WARNING and error to SEVERE. Each
     * isXEnabled checks the same level, so it agrees with whether the matching call passes the
     * logger's level.
     */
    public static class JdkLogger
            extends Log2 {
        public final Logger logger;

        public JdkLogger(Logger paramLogger) {
            this.logger = paramLogger;
        }

        @Override
        public void debug(String paramString) {
            this.logger.log(Level.FINE, paramString);
        }

        @Override
        public void error(String paramString) {
            this.logger.log(Level.SEVERE, paramString);
        }

        @Override
        public void info(String paramString) {
            this.logger.log(Level.INFO, paramString);
        }

        @Override
        public void warn(String paramString) {
            this.logger.log(Level.WARNING, paramString);
        }

        @Override
        public void debug(String paramString, Throwable paramThrowable) {
            this.logger.log(Level.FINE, paramString, paramThrowable);
        }

        @Override
        public void error(String paramString, Throwable paramThrowable) {
            this.logger.log(Level.SEVERE, paramString, paramThrowable);
        }

        @Override
        public void info(String paramString, Throwable paramThrowable) {
            this.logger.log(Level.INFO, paramString, paramThrowable);
        }

        @Override
        public void warn(String paramString, Throwable paramThrowable) {
            this.logger.log(Level.WARNING, paramString, paramThrowable);
        }

        @Override
        public boolean isDebugEnabled() {
            return this.logger.isLoggable(Level.FINE);
        }

        @Override
        public boolean isErrorEnabled() {
            return this.logger.isLoggable(Level.SEVERE);
        }

        @Override
        public boolean isInfoEnabled() {
            return this.logger.isLoggable(Level.INFO);
        }

        @Override
        public boolean isWarnEnabled() {
            return this.logger.isLoggable(Level.WARNING);
        }
    }
}
