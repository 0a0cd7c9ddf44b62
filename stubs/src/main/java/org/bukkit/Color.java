/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit;

public final class Color {
	public static final Color RED = new Color("RED");
	public static final Color GREEN = new Color("GREEN");
	public static final Color YELLOW = new Color("YELLOW");
	public static final Color BLUE = new Color("BLUE");
	public static final Color GRAY = new Color("GRAY");
	public static final Color ORANGE = new Color("ORANGE");

	private final String name;

	private Color(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
