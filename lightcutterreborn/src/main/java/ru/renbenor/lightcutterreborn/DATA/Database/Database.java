/*
 * Contract for the region store: open and close a connection, create the regions table, and
 * insert, read, list, update and delete regions keyed by name, with each call able to throw
 * SQLException.
 */
package ru.renbenor.lightcutterreborn.DATA.Database;

import java.sql.SQLException;
import java.util.List;

import ru.renbenor.lightcutterreborn.DATA.Getters.Region;

public interface Database {
    void connect() throws SQLException;
    void disconnect() throws SQLException;

    void createTableRegions() throws SQLException;
    void insertRegion(String name, double earn, int needBreak, int cooldown) throws SQLException;
    Region getRegion(String name) throws SQLException;
    List<String> getRegions() throws SQLException;
    void updateRegion(String name, double earn, int needBreak, int cooldown) throws SQLException;
    void removeRegion(String name) throws SQLException;
}
