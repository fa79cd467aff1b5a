/*
 * Adapts java.util.logging to Log2. getLogger wraps the JDK logger of the given name in a
 * JdkLogger, which maps debug, info, warn and error onto FINE, INFO, WARNING and SEVERE. Each
 * is*Enabled check asks about the same level, so a guard and the call it guards agree.
 */
package com.android.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JdkLoggerFactory
        implements LoggerFactory {
    @Override
    public Log2 getLogger(String name) {
        // A new wrapper is made on each call, but Logger.getLogger returns the same JDK logger for
        // the same name, so these wrappers share levels and handlers.
        return new JdkLogger(Logger.getLogger(name));
    }

    public static class JdkLogger
            extends Log2 {
        public final Logger logger;

        public JdkLogger(Logger logger) {
            this.logger = logger;
        }

        @Override
        public void debug(String message) {
            this.logger.log(Level.FINE, message);
        }

        @Override
        public void error(String message) {
            this.logger.log(Level.SEVERE, message);
        }

        @Override
        public void info(String message) {
            this.logger.log(Level.INFO, message);
        }

        @Override
        public void warn(String message) {
            this.logger.log(Level.WARNING, message);
        }

        @Override
        public void debug(String message, Throwable t) {
            this.logger.log(Level.FINE, message, t);
        }

        @Override
        public void error(String message, Throwable t) {
            this.logger.log(Level.SEVERE, message, t);
        }

        @Override
        public void info(String message, Throwable t) {
            this.logger.log(Level.INFO, message, t);
        }

        @Override
        public void warn(String message, Throwable t) {
            this.logger.log(Level.WARNING, message, t);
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
