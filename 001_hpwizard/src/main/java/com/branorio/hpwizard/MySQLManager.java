package com.branorio.hpwizard;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Data access for the hpwizard table. It only holds a connection when general.enable_mysql is
 * true; otherwise con stays null and hasConnection() reports false.
 */
public class MySQLManager {

	/**
	 * Five placeholders: the four column values, then the name again, which replaces the stored
	 * name when the key already exists.
	 */
	public static final String INSERT = "INSERT INTO hpwizard VALUES(?,?,?,?) ON DUPLICATE KEY UPDATE name=?";
	public static final String GETSPELLS = "SELECT spells FROM hpwizard WHERE uuid=?";
	public static final String SETSPELLS = "UPDATE hpwizard SET spells=? WHERE uuid=?";
	public static final String GETHOUSE = "SELECT house FROM hpwizard WHERE uuid=?";
	public static final String SETHOUSE = "UPDATE hpwizard SET house=? WHERE uuid=?";

	private String host;
	private String port;
	private String user;
	private String pass;
	private String db;

	private Connection con;
	private ConfigManager cm;

	public MySQLManager(ConfigManager cm) {
		this.cm = cm;
		host = (String) cm.getValue("mysql.host");
		port = (String) cm.getValue("mysql.port");
		user = (String) cm.getValue("mysql.user");
		pass = (String) cm.getValue("mysql.pass");
		db = (String) cm.getValue("mysql.db");
		connect();
		createTables();
	}

	public void connect() {
		if ((Boolean) cm.getValue("general.enable_mysql")) {
			try {
				// autoReconnect asks the driver to reopen a dropped link. update() and query()
				// also call connect() again after any failure.
				this.con = DriverManager.getConnection(
						"jdbc:mysql://" + this.host + ":" + this.port + "/" + this.db + "?autoReconnect=true", this.user,
						this.pass);
				Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[HPWizard] MySQL connection successfully!");
			} catch (SQLException e) {
				Bukkit.getConsoleSender()
						.sendMessage(ChatColor.RED + "[HPWizard] MySQL connection error: " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	public void close() {
		try {
			if (this.con != null) {
				this.con.close();
				Bukkit.getConsoleSender().sendMessage("[HPWizard] The connection to MySQL is ended successfully!");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null if preparing fails, so callers must check before use.
	 */
	public PreparedStatement prepareStatement(String qry) {
		PreparedStatement st = null;
		try {
			st = this.con.prepareStatement(qry);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return st;
	}

	/**
	 * Always closes the statement, even on failure. Errors are only logged, so the caller cannot
	 * tell whether the write happened.
	 */
	public void update(PreparedStatement statement) {
		try {
			statement.executeUpdate();
		} catch (SQLException e) {
			connect();
			e.printStackTrace();
		} finally {
			try {
				statement.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean hasConnection() {
		return this.con != null;
	}

	/**
	 * Returns null on failure, after trying to reconnect. The statement stays open here because
	 * the returned ResultSet depends on it.
	 */
	public ResultSet query(PreparedStatement statement) {
		try {
			return statement.executeQuery();
		} catch (SQLException e) {
			connect();
			e.printStackTrace();
			return null;
		}
	}

	public void createTables() {
		PreparedStatement statement = prepareStatement(
				"CREATE TABLE IF NOT EXISTS HPWizard(UUID varchar(36), name VARCHAR(16), house VARCHAR(16), spells VARCHAR(255))");
		update(statement);
	}
	
}
