/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit;

public enum Sound {
	GHAST_FIREBALL, NOTE_PLING, NOTE_BASS_DRUM, NOTE_BASS_GUITAR, NOTE_PIANO, NOTE_SNARE_DRUM, NOTE_STICKS
}
