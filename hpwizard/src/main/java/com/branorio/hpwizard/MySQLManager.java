/*
 * Holds a single JDBC connection to a MySQL database whose host, port, user, password and database
 * name come from the config, and hands out prepared statements on it. The constructor reads the
 * settings, then connects, then creates the table. That order matters because table creation first
 * checks that a connection exists. Callers prepare a statement from one of the SQL constants, bind
 * its parameters, and pass it to update or query, which try to reconnect when a call fails.
 */
package com.branorio.hpwizard;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class MySQLManager {
	
	/**
	 * Takes five parameters: the four column values, then the name again for the duplicate-key
	 * branch, so an existing row only has its name refreshed.
	 */
	public static final String INSERT = "INSERT INTO hpwizard VALUES(?,?,?,?) ON DUPLICATE KEY UPDATE name=?";
	public static final String GETSPELLS = "SELECT spells FROM hpwizard WHERE uuid=?";
	public static final String SETSPELLS = "UPDATE hpwizard SET spells=? WHERE uuid=?";
	public static final String GETHOUSE = "SELECT house FROM hpwizard WHERE uuid=?";
	public static final String SETHOUSE = "UPDATE hpwizard SET house=? WHERE uuid=?";
	
	private String host, port, user, pass, db;
	/**
	 * Stays null while MySQL is disabled, and until the first successful connect.
	 */
	private Connection con;
	private ConfigManager cm;
	
	public MySQLManager(ConfigManager cm) {
		this.cm = cm;
		
		this.host = (String) cm.getValue("mysql.host");
		this.port = (String) cm.getValue("mysql.port");
		this.user = (String) cm.getValue("mysql.user");
		this.pass = (String) cm.getValue("mysql.pass");
		this.db = (String) cm.getValue("mysql.db");
		
		connect();
		createTables();
	}
	
	public void connect() {
		if((boolean) cm.getValue("general.enable_mysql")) {
			try {
				// autoReconnect lets the driver reopen a dropped connection on later use. A connection
				// this replaces is closed.
				Connection old = con;
				con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + db + "?autoReconnect=true", user, pass);
				if(old != null)
					old.close();
				Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[HPWizard] MySQL connection successfully!");
			} catch (SQLException e) {
				Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[HPWizard] MySQL connection error: " + e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	public void close() {
		try {
			if(con != null) {
				con.close();
				Bukkit.getConsoleSender().sendMessage("[HPWizard] The connection to MySQL is ended successfully!");
			}
		} catch(SQLException e) {
			e.printStackTrace();
		}
	}
	
	public PreparedStatement prepareStatement(String qry) {
		PreparedStatement st = null;
		try {
			st = con.prepareStatement(qry);
		} catch(SQLException e) {
			e.printStackTrace();
		}
		return st;
	}
	
	/**
	 * The statement is closed whether or not it ran, so it cannot be reused after this call. A
	 * failure triggers a reconnect for later calls.
	 */
	public void update(PreparedStatement statement) {
		try {
			statement.executeUpdate();
		} catch(SQLException e) {
			connect();
			e.printStackTrace();
		} finally {
			try {
				statement.close();
			} catch(SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reports only that a connection object was assigned, not that it is still open; close leaves
	 * the field set.
	 */
	public boolean hasConnection() {
		return con != null;
	}
	
	/**
	 * Returns null when the query fails. Otherwise the caller owns the result set and its
	 * statement and must close them.
	 */
	public ResultSet query(PreparedStatement statement) {
		try {
			return statement.executeQuery();
		} catch(SQLException e) {
			connect();
			e.printStackTrace();
		}
		return null;
	}
	
	public void createTables() {
		// Same switch as connect, so no statement is prepared when MySQL is off, nor when the
		// connection failed.
		if((boolean) cm.getValue("general.enable_mysql") && hasConnection()) {
			PreparedStatement statement = prepareStatement("CREATE TABLE IF NOT EXISTS HPWizard(UUID varchar(36), name VARCHAR(16), house VARCHAR(16), spells VARCHAR(255))");
			update(statement);
		}
	}
	
}
