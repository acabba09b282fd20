/*
 * Stores regions in a MySQL table through one JDBC connection built from host, database name and
 * credentials. connect must run before any other method, since every query uses the connection it
 * sets, and createTableRegions must run before the region queries. Each statement and result set
 * sits in try-with-resources so it closes even when a query throws, and SQLExceptions pass to the
 * caller.
 */
package ru.renbenor.lightcutterreborn.DATA.Database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import ru.renbenor.lightcutterreborn.DATA.Getters.Region;
import ru.renbenor.lightcutterreborn.Main;

public class MySQL implements Database{
    private final Main plugin;

    /**
     * Null until connect succeeds.
     */
    private Connection connection;
    private String host, base, user, password;
    public MySQL(Main plugin, String host, String base, String user, String password) {
        this.plugin = plugin;
        this.host = host;
        this.base = base;
        this.user = user;
        this.password = password;
    }

    @Override
    public void connect() throws SQLException {
        connection = DriverManager.getConnection("jdbc:mysql://" + host + "/" + base + "?useSSL=false", user, password);
    }

    @Override
    public void disconnect() throws SQLException {
        connection.close();
    }

    @Override
    public void createTableRegions() throws SQLException {
        try (Statement statement = connection.createStatement()) {
            // IF NOT EXISTS lets this run on every start without touching existing rows.
            statement.execute("CREATE TABLE IF NOT EXISTS regions (name VARCHAR(255) PRIMARY KEY, earn REAL, need_break INT, cooldown INT)");
        }
    }

    @Override
    public void insertRegion(String name, double earn, int needBreak, int cooldown) throws SQLException {
        // Positional VALUES relies on the column order name, earn, need_break, cooldown set by
        // createTableRegions; a name already present breaks the primary key and throws
        // SQLException.
        try (PreparedStatement statement = connection.prepareStatement("INSERT INTO regions VALUES (?, ?, ?, ?)")) {
            statement.setString(1, name);
            statement.setDouble(2, earn);
            statement.setInt(3, needBreak);
            statement.setInt(4, cooldown);
            statement.executeUpdate();
        }
    }

    @Override
    public Region getRegion(String name) throws SQLException {
        // Name is the primary key, so at most one row matches; null is returned when none does.
        try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM regions WHERE name = ?")) {
            statement.setString(1, name);
            try (ResultSet resultSet = statement.executeQuery()) {
                if (resultSet.next()) {
                    String regionName = resultSet.getString("name");
                    double earn = resultSet.getDouble("earn");
                    int needBreak = resultSet.getInt("need_break");
                    int cooldown = resultSet.getInt("cooldown");
                    return new Region(plugin, regionName, earn, needBreak, cooldown);
                }
                return null;
            }
        }
    }

    @Override
    public List<String> getRegions() throws SQLException {
        List<String> regionNames = new ArrayList<>();

        // There is no ORDER BY, so the list order is whatever the server returns; an empty table
        // yields an empty list, not null.
        try (PreparedStatement statement = connection.prepareStatement("SELECT name FROM regions");
             ResultSet resultSet = statement.executeQuery()) {
            while (resultSet.next()) {
                regionNames.add(resultSet.getString("name"));
            }
        }

        return regionNames;
    }

    @Override
    public void updateRegion(String name, double earn, int needBreak, int cooldown) throws SQLException {
        // Name is bound last to match the WHERE placeholder; an unknown name matches no rows and
        // changes nothing without an error.
        try (PreparedStatement statement = connection.prepareStatement("UPDATE regions SET earn = ?, need_break = ?, cooldown = ? WHERE name = ?")) {
            statement.setDouble(1, earn);
            statement.setInt(2, needBreak);
            statement.setInt(3, cooldown);
            statement.setString(4, name);
            statement.executeUpdate();
        }
    }

    @Override
    public void removeRegion(String name) throws SQLException {
        // Deleting an unknown name affects no rows and does not throw.
        try (PreparedStatement statement = connection.prepareStatement("DELETE FROM regions WHERE name = ?")) {
            statement.setString(1, name);
            statement.executeUpdate();
        }
    }

}
