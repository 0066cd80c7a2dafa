package com.socdm.d.adgeneration;

import logging.Logger;

/**
 * Provides two loggers: the regular one and a separate development logger.
 */
public interface IADGLogger {
    /**
     * Get the logger
     *
     * @return the logger
     */
    Logger getLogger();

    Logger getDevelopmentLogger();
}
