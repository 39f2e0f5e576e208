/*
 * Joins score and settings persistence into one data-access type.
 */
package com.fenvetec.game.general.dao;

public interface GameDao extends ScoreDao, SettingsDao {
}
