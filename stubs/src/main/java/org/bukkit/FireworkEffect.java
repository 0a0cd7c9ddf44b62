/* Stand-in (see README): part of the Bukkit 1.8 API, written from the plugin's calls. */
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final Type type;
	private final List<Color> colors;

	private FireworkEffect(Type type, List<Color> colors) {
		this.type = type;
		this.colors = colors;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return type + " " + colors;
	}

	public static final class Builder {
		private Type type = Type.BALL;
		private final List<Color> colors = new ArrayList<Color>();

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Color... colors) {
			this.colors.addAll(Arrays.asList(colors));
			return this;
		}

		/**
		 * Fade colours are dropped here, while Bukkit keeps them in the built effect.
		 */
		public Builder withFade(Color... colors) {
			return this;
		}

		/**
		 * Flicker and trail are ignored, unlike in Bukkit.
		 */
		public Builder flicker(boolean flicker) {
			return this;
		}

		public Builder trail(boolean trail) {
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect(type, new ArrayList<Color>(colors));
		}
	}
}
