/*
 * Declares how a Settings object is loaded, defaulted, saved and reset; each operation may throw
 * Exception.
 */
package com.fenvetec.game.general.dao;

import com.fenvetec.game.general.Settings;

public interface SettingsDao {
    Settings getSettings() throws Exception;

    Settings getDefaultSettings() throws Exception;

    void saveOrUpdate(Settings settings) throws Exception;

    void resetSettings() throws Exception;
}
